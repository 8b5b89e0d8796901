package com.pelvarel.mobileapp.universalapplication.common

/**
 * The web pages of one region (CA, EU): account, returns, FLX, privacy and terms pages.
 * Language-dependent pages take the two-letter language code (null or empty for the default page).
 */
interface AppUrls {
    fun accountCreateUrl(): String
    fun returnsHelpUrl(language: String?): String
    fun returnsSearchOrderUrl(language: String?): String
    fun flxDashboardUrl(): String
    fun imageBaseUrl(): String
    fun flxTermsUrl(language: String?): String
    fun flxTermsDocumentUrl(language: String?): String
    fun privacyPolicyUrl(language: String?): String
    fun termsUrl(): String
    fun flxRedeemUrl(): String
}
