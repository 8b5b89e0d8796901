package com.pelvarel.mobileapp.universalapplication.common

/**
 * The help pages of a region: accessibility statement, contact and help center. Each takes the
 * two-letter language code (null or empty for the default page).
 */
interface HelpAndContactUrls {
    fun getAccessibilityStatementUrl(languageCode: String?): String
    fun getContactUrl(languageCode: String?, useEuropeUrls: Boolean): String
    fun getHelpCenterUrl(languageCode: String?): String
}
