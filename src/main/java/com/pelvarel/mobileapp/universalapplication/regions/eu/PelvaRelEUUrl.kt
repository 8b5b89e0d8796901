/*
 * Carries the base URL and the image host and path that BuildUrlConfig needs, with the image parts
 * defaulting to companion constants that PelvaRelEUUrlsImpl also reads directly.
 */
package com.pelvarel.mobileapp.universalapplication.regions.eu

import com.pelvarel.mobileapp.universalapplication.config.buildUrlConfig.BuildUrlConfig

data class PelvaRelEUUrl(
    override val baseUrl: String,
    override val imageBaseUrl: String = IMAGE_BASE_URL,
    override val imagePath: String = IMAGE_PATH
) : BuildUrlConfig {
    companion object {
        const val IMAGE_BASE_URL = "https://images.shop.example/is/image"
        const val IMAGE_PATH = "/FLEU"
    }
}
