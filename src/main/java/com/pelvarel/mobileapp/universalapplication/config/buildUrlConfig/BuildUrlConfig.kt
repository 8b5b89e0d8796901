package com.pelvarel.mobileapp.universalapplication.config.buildUrlConfig

/**
 * The URL set of one region build (US, CA, EU): the site's base URL and where product images live.
 */
interface BuildUrlConfig {
    val baseUrl: String
    val imageBaseUrl: String
    val imagePath: String
}
