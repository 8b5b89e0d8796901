/*
 * Answers AppUrls for the CA region with fixed strings. Account and FLX dashboard paths are
 * appended to the injected base URL. Help, terms and privacy links come from the CA constants and
 * ignore the language argument, so every language gets the same page.
 */
package com.pelvarel.mobileapp.universalapplication.regions.ca

import com.pelvarel.mobileapp.core.common.di.BaseUrl
import com.pelvarel.mobileapp.universalapplication.common.AppUrls
import javax.inject.Inject

class PelvaRelCAUrlsImpl @Inject constructor(
    @BaseUrl private val baseUrl: String
) : AppUrls {
    override fun accountCreateUrl(): String {
        return "$baseUrl/account/create"
    }

    override fun returnsHelpUrl(language: String?): String {
        return CA_RETURNS_EXCHANGES_URL
    }

    override fun returnsSearchOrderUrl(language: String?): String {
        return CA_RETURNS_EXCHANGES_URL
    }

    override fun flxDashboardUrl(): String {
        return "$baseUrl/account/flx/dashboard"
    }

    override fun imageBaseUrl(): String {
        return "${PelvaRelCAUrl.IMAGE_BASE_URL}${PelvaRelCAUrl.IMAGE_PATH}/"
    }

    override fun flxTermsUrl(language: String?): String {
        return CA_FLX_TERMS_URL
    }

    override fun flxTermsDocumentUrl(language: String?): String {
        return CA_FLX_TERMS_URL
    }

    override fun privacyPolicyUrl(language: String?): String {
        return CA_PRIVACY_STATEMENT_URL
    }

    override fun termsUrl(): String {
        return CA_HELP_ARTICLE_URL
    }

    override fun flxRedeemUrl(): String {
        // Returns the pattern with its %s segment still in it; unlike the EU version, no language
        // code is filled in here.
        return "$baseUrl/%s/account/flx/redeem"
    }
}
