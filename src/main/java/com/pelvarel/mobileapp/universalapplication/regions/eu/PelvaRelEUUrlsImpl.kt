/*
 * Answers AppUrls for the EU region and picks most links by a language code, compared exactly
 * against the lowercase constants. Returns links fall back to the US help page for a null or empty
 * code and to UK pages for unknown codes, while FLX terms fall back to EU_FLX_TERMS_URL. The
 * redeem link takes its language from the default locale, not from an argument.
 */
package com.pelvarel.mobileapp.universalapplication.regions.eu

import com.pelvarel.mobileapp.core.common.di.BaseUrl
import com.pelvarel.mobileapp.universalapplication.common.AppUrls
import java.util.Locale
import javax.inject.Inject

class PelvaRelEUUrlsImpl @Inject constructor(
    @BaseUrl private val baseUrl: String
) : AppUrls {

    override fun accountCreateUrl(): String {
        return "$baseUrl/account/create"
    }

    override fun returnsHelpUrl(language: String?): String {
        // Null or empty gives the US help page, but any other unmatched code, such as an uppercase
        // DE, gives the UK page, the same as en.
        if (language.isNullOrEmpty()) return EU_US_RETURNS_EXCHANGES_URL
        return when (language) {
            LANGUAGE_DE -> {
                EU_DE_RETURNS_EXCHANGES_URL
            }

            LANGUAGE_FR -> {
                EU_FR_RETURNS_EXCHANGES_URL
            }

            LANGUAGE_IT -> {
                EU_IT_RETURNS_EXCHANGES_URL
            }

            LANGUAGE_ES -> {
                EU_ES_RETURNS_EXCHANGES_URL
            }

            LANGUAGE_NL -> {
                EU_NL_RETURNS_EXCHANGES_URL
            }

            LANGUAGE_EN -> {
                EU_UK_RETURNS_EXCHANGES_URL
            }

            else -> EU_UK_RETURNS_EXCHANGES_URL
        }
    }

    override fun returnsSearchOrderUrl(language: String?): String {
        // Null or empty returns the help category page from EU_US_RETURNS_EXCHANGES_URL, not a
        // search-order page; unknown codes get the UK search-order page.
        if (language.isNullOrEmpty()) return EU_US_RETURNS_EXCHANGES_URL
        return when (language) {
            LANGUAGE_DE -> {
                EU_DE_READY_RETURNS_SEARCH_ORDERS_URL
            }

            LANGUAGE_FR -> {
                EU_FR_READY_RETURNS_SEARCH_ORDERS_URL
            }

            LANGUAGE_IT -> {
                EU_IT_READY_RETURNS_SEARCH_ORDERS_URL
            }

            LANGUAGE_ES -> {
                EU_ES_READY_RETURNS_SEARCH_ORDERS_URL
            }

            LANGUAGE_NL -> {
                EU_NL_READY_RETURNS_SEARCH_ORDERS_URL
            }

            LANGUAGE_EN -> {
                EU_UK_READY_RETURNS_SEARCH_ORDERS_URL
            }

            else -> EU_UK_READY_RETURNS_SEARCH_ORDERS_URL
        }
    }

    override fun flxDashboardUrl(): String {
        return "$baseUrl/account/flx/dashboard"
    }

    override fun imageBaseUrl(): String {
        return "${PelvaRelEUUrl.IMAGE_BASE_URL}${PelvaRelEUUrl.IMAGE_PATH}/"
    }

    override fun privacyPolicyUrl(languageCode: String?): String {
        val domain = baseUrl.replace(".com", "")
        // en, null and unknown codes all get the path without a language segment.
        return when (languageCode) {
            LANGUAGE_DE -> "$domain/$LANGUAGE_DE/privacy.html"
            LANGUAGE_FR -> "$domain/$LANGUAGE_FR/privacy.html"
            LANGUAGE_IT -> "$domain/$LANGUAGE_IT/privacy.html"
            LANGUAGE_ES -> "$domain/$LANGUAGE_ES/privacy.html"
            LANGUAGE_NL -> "$domain/$LANGUAGE_NL/privacy.html"
            else -> "$domain/privacy.html"
        }
    }

    override fun flxTermsUrl(language: String?): String {
        // Any non-empty code is used unchecked and in the case given: de yields DOCS_PREFIX +
        // EU_IMAGES_URL + EU_FLX_ASSETS_PATH + EMEA%20T-C%20FLX%202.0%20de.pdf.
        return if (language != null && language != "") {
            "$DOCS_PREFIX$EU_IMAGES_URL$EU_FLX_ASSETS_PATH$EU_FLX_T_AND_C_PREFIX_NAME$language.pdf"
        } else {
            EU_FLX_TERMS_URL
        }
    }

    override fun flxTermsDocumentUrl(language: String?): String {
        // Only the six known codes build a link; null, empty and unknown codes all reach
        // EU_FLX_TERMS_URL through the two elvis fallbacks. en maps to the UK label and yields the
        // assets path plus EU_FLX_T_T_FOLDER_PATH plus EMEA_Terms_FLX_2_UK.pdf.
        return language.orEmpty().takeIf { it.isNotEmpty() }?.let { languageCode ->
            val folder = when (languageCode) {
                LANGUAGE_EN -> "$EU_FLX_T_T_FOLDER_PATH$EU_FLX_T_AND_T_PREFIX_NAME$EU_FLX_TERMS_LABEL_EN"
                LANGUAGE_DE -> "$EU_FLX_T_T_FOLDER_PATH$EU_FLX_T_AND_T_PREFIX_NAME$EU_FLX_TERMS_LABEL_DE"
                LANGUAGE_FR -> "$EU_FLX_T_T_FOLDER_PATH$EU_FLX_T_AND_T_PREFIX_NAME$EU_FLX_TERMS_LABEL_FR"
                LANGUAGE_IT -> "$EU_FLX_T_T_FOLDER_PATH$EU_FLX_T_AND_T_PREFIX_NAME$EU_FLX_TERMS_LABEL_IT"
                LANGUAGE_ES -> "$EU_FLX_T_T_FOLDER_PATH$EU_FLX_T_AND_T_PREFIX_NAME$EU_FLX_TERMS_LABEL_ES"
                LANGUAGE_NL -> "$EU_FLX_T_T_FOLDER_PATH$EU_FLX_T_AND_T_PREFIX_NAME$EU_FLX_TERMS_LABEL_NL"
                else -> null
            }

            folder?.let { "$DOCS_PREFIX$EU_IMAGES_URL$EU_FLX_ASSETS_PATH$it.pdf" }
                ?: EU_FLX_TERMS_URL
        } ?: EU_FLX_TERMS_URL
    }

    override fun termsUrl(): String {
        return "$baseUrl/terms.html"
    }

    override fun flxRedeemUrl(): String {
        // The locale is read on each call, so a French default gives
        // baseUrl/fr/account/flx/redeem, and a locale with an empty language gives
        // baseUrl//account/flx/redeem.
        val languageCode = Locale.getDefault().language
        val redeemPath = String.format("/%s/account/flx/redeem", languageCode)

        return "$baseUrl$redeemPath"
    }
}
