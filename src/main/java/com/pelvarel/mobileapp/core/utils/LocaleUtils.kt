package com.pelvarel.mobileapp.core.utils

import android.content.Context
import java.util.Locale

/**
 * Locale of the storefront the build serves (manifest site id) and, on the EU build, of the
 * country picked in the country selector (CountryUtils).
 */
object LocaleUtils {
    private const val SITE_CANADA = "flca"
    private const val SITE_EUROPE = "fleu"
    private const val FRENCH = "fr"

    /** Language of each EU storefront, by country code. */
    private val europeLanguages = mapOf(
        CountryUtils.DE to "de",
        CountryUtils.ES to "es",
        CountryUtils.IT to "it",
        CountryUtils.FR to "fr",
        CountryUtils.NL to "nl",
        CountryUtils.BE to "nl",
        CountryUtils.LU to "fr",
        CountryUtils.NO to "no",
        CountryUtils.DK to "da",
        CountryUtils.SE to "sv",
        CountryUtils.GB to "en"
    )

    /**
     * Two-letter language code of the storefront: English in the US, English or French in Canada
     * (French when the device language is French), the selected country's language in Europe.
     */
    fun getLocaleCode(siteId: String): String = when (siteId) {
        SITE_CANADA -> if (Locale.getDefault().language == FRENCH) FRENCH else "en"
        SITE_EUROPE -> europeLanguages[CountryUtils.code.uppercase(Locale.ROOT)] ?: "en"
        else -> "en"
    }

    private fun getCountryCode(context: Context, siteId: String): String = when (siteId) {
        SITE_CANADA -> "CA"
        SITE_EUROPE -> CountryUtils.code
        else -> CountryUtils.countryCodeFromSiteId(context, siteId)
    }

    /** Display locale of the storefront, used to format dates, times and numbers. */
    fun getLocale(context: Context): Locale {
        val siteId = ManifestUtils.getSiteId(context)
        return Locale(getLocaleCode(siteId), getCountryCode(context, siteId))
    }

    /**
     * Locale for case conversions of values exchanged with the servers, which must not depend on
     * the device language (e.g. the Turkish dotless i).
     */
    fun getLocaleEncode(context: Context): Locale = Locale.US

    /** Locale for parsing the dates the servers send (English month and day names). */
    fun getLocaleDecodeForDate(context: Context): Locale = Locale.US

    /** Language tag for the Accept-Language style header of Klarna requests, e.g. "en-US". */
    fun getLocalesForCustomHeader(siteId: String): String {
        val country = when (siteId) {
            SITE_CANADA -> "CA"
            SITE_EUROPE -> CountryUtils.code
            else -> "US"
        }
        return getLocaleCode(siteId) + "-" + country
    }

    /** Country name in the device language for an ISO country code ("DE" -> "Germany"). */
    fun getCountryNameFromIsoCode(isoCode: String): String =
        Locale("", isoCode).getDisplayCountry(Locale.getDefault()).ifEmpty { isoCode }

    /** True when the device language is French (fr, fr-CA, ...). */
    fun isSelectedLanguageFrenchOrFrCanada(context: Context?): Boolean =
        Locale.getDefault().language == FRENCH
}
