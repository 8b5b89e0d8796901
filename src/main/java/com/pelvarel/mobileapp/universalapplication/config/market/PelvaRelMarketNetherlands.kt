package com.pelvarel.mobileapp.universalapplication.config.market

/**
 * NL market settings; the provider may replace language for multi-language countries.
 */
public data class PelvaRelMarketNetherlands (
    val mapKey:String,
    override val country: String,
    override val siteId: String,
    override val language: String,
):  MarketConfig
