package com.pelvarel.mobileapp.universalapplication.regions.us

import com.pelvarel.mobileapp.universalapplication.config.buildUrlConfig.BuildUrlConfig

/**
 * The empty companion object lets extension members be declared on PelvaRelUSUrl.Companion.
 */
data class PelvaRelUSUrl(
    override val baseUrl: String,
    override val imageBaseUrl: String = "https://images.shop.example/is/image",
    override val imagePath: String = "/EBFL2"
) : BuildUrlConfig {
    companion object
}
