/*
 * Market config whose defaults are the US values; the provider starts with it and returns it for
 * US.
 */
package com.pelvarel.mobileapp.universalapplication.config.market

public data class PelvaRelMarketConfig (
    val mapKey:String = "YOUR_GOOGLE_MAPS_API_KEY",
    override val country: String = "US",
    override val siteId: String = "fl",
    override val language: String = "en-US",
):  MarketConfig
