package com.pelvarel.mobileapp.universalapplication.config.market

/**
 * GB market settings; the provider may replace language for multi-language countries.
 */
public data class PelvaRelMarketUK (
    val mapKey:String,
    override val country: String,
    override val siteId: String,
    override val language: String,
):  MarketConfig
