/*
 * Carries the base URL and the image host and path that BuildUrlConfig needs, with the image parts
 * defaulting to companion constants that PelvaRelCAUrlsImpl also reads directly.
 */
package com.pelvarel.mobileapp.universalapplication.regions.ca

import com.pelvarel.mobileapp.universalapplication.config.buildUrlConfig.BuildUrlConfig

data class PelvaRelCAUrl(
    override val baseUrl: String,
    override val imageBaseUrl: String = IMAGE_BASE_URL,
    override val imagePath: String = IMAGE_PATH
) : BuildUrlConfig {
    companion object {
        const val IMAGE_BASE_URL = "https://images.shop.example/is/image"
        const val IMAGE_PATH = "/EBFL2"
    }
}
