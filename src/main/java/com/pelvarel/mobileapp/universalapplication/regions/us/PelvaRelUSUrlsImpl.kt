/*
 * Supplies the US region's app links: account pages join fixed paths to the injected base URL,
 * while help, legal and image links are fixed strings that ignore any country code.
 */
package com.pelvarel.mobileapp.universalapplication.regions.us

import com.pelvarel.mobileapp.core.common.di.BaseUrl
import com.pelvarel.mobileapp.universalapplication.common.AppUrls
import javax.inject.Inject

class PelvaRelUSUrlsImpl @Inject constructor(
    @BaseUrl private val baseUrl: String
) : AppUrls {

    /**
     * The base URL is used as given, so one ending in a slash yields a doubled slash.
     */
    override fun getDashboardUrl(): String {
        return "$baseUrl/account/flx/dashboard"
    }

    override fun getProductImageBaseUrl(): String {
        return "https://images.shop.example/is/image/EBFL2/"
    }

    override fun getCreateAccountUrl(): String {
        return "$baseUrl/account/create"
    }

    override fun getRedeemUrl(): String {
        return "$baseUrl/account/flx/redeem"
    }

    override fun getReturnsHelpUrl(countryCode: String?) = FOOT_LOCKER_US_RETURNS_HELP_URL

    override fun getPrivacyUrl(countryCode: String?) = FOOT_LOCKER_US_PRIVACY_URL

    override fun getFlxTermsUrl(countryCode: String?) = FOOT_LOCKER_US_FLX_TERMS_URL

    override fun getExchangeHelpUrl(countryCode: String?) = FOOT_LOCKER_US_EXCHANGE_HELP_URL

    override fun getTermsOfUseUrl(): String {
        return FOOT_LOCKER_US_TERMS_OF_USE_URL
    }

    /**
     * A null or empty version falls back to the terms page; version "3" gives the PDF prefix, then
     * "FLX%202.0%20", "3" and ".pdf".
     */
    override fun getFlxTermsPdfUrl(flxVersion: String?): String {
        return when {
            flxVersion.isNullOrEmpty() -> FOOT_LOCKER_US_FLX_TERMS_URL
            else -> FOOT_LOCKER_US_FLX_PDF_URL.plus("FLX%202.0%20").plus(flxVersion).plus(".pdf")
        }
    }
}
