/*
 * Holds the fixed US help, legal and FLX document links that PelvaRelUSUrlsImpl returns unchanged.
 */
package com.pelvarel.mobileapp.universalapplication.regions.us

const val FOOT_LOCKER_US_TERMS_OF_USE_URL = "https://help.shop.example/hc/en-us/articles/360034292814-Terms-of-Use-Comprehensive"
const val FOOT_LOCKER_US_FLX_TERMS_URL = "https://help.shop.example/hc/en-us/articles/360042738733-What-are-the-full-FLX-Program-membership-terms-and-conditions"
const val FOOT_LOCKER_US_PRIVACY_URL = "https://help.shop.example/hc/en-us/articles/360034125214-Privacy-Statement"
const val FOOT_LOCKER_US_RETURNS_HELP_URL = "https://help.shop.example/hc/en-us/categories/360002167714-Returns-Exchanges"
/**
 * Has the same text as the returns link, so both getters return identical strings.
 */
const val FOOT_LOCKER_US_EXCHANGE_HELP_URL = "https://help.shop.example/hc/en-us/categories/360002167714-Returns-Exchanges"
/**
 * Is a prefix rather than a complete link: getFlxTermsPdfUrl appends the version file name to it.
 */
const val FOOT_LOCKER_US_FLX_PDF_URL = "https://docs.google.com/gview?embedded=true&url=https://images.shop.example/content/dam/final/shopeurope/Online_activations/downloads/EMEA%20T-C%20"
