package com.pelvarel.mobileapp.universalapplication.config.market

/**
 * The market the app runs for: country code, site id and language tag (e.g. "CA", "flca", "fr-CA").
 */
interface MarketConfig {
    val country: String
    val siteId: String
    val language: String
}
