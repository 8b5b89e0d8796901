/*
 * Keeps one process-wide European country selection (code, banner, index and URL suffix) in
 * mutable singleton fields, taken from three parallel string arrays in resources and stored in
 * shared preferences. fromPrefs reads the stored code, falling back first to the device locale and
 * then to GB, and refreshes every field from the arrays. toPrefs writes code and suffix back.
 * Site-id lookups return fixed values and read the stored selection only for "fleu".
 */
package com.pelvarel.mobileapp.core.utils

import android.content.Context
import com.pelvarel.mobileapp.core.R
import java.util.Locale

object CountryUtils {
    // European Country Codes
    const val DE = "DE"
    const val ES = "ES"
    const val IT = "IT"
    const val FR = "FR"
    const val NL = "NL"
    const val BE = "BE"
    const val LU = "LU"
    const val NO = "NO"
    const val DK = "DK"
    const val SE = "SE"
    const val GB = "GB"
    private const val DEFAULT_ID_INDEX = 10
    private const val DEFAULT_CODE = GB
    private const val DEFAULT_BANNER = "fluk"
    private const val DEFAULT_SUFFIX = "co.uk"

    /**
     * Shared by the whole process; these hold the defaults until fromPrefs, an update method or
     * suffixWithCountryCode assigns all four together.
     */
    var code = DEFAULT_CODE
    var banner = DEFAULT_BANNER
    var id = DEFAULT_ID_INDEX
    var suffix = DEFAULT_SUFFIX

    const val SHARED_PREFS_COUNTRY = "SharedPrefsFLEU-country"
    const val SHARED_PREFS = "SharedPrefsFLEU"
    private const val SHARED_PREFS_SUFFIX = "$SHARED_PREFS-suffix"

    /**
     * Returns the array's own spelling of the entry equal to the locale country, ignoring case, so
     * a locale country "fr" yields the array's "FR". A country not in the array, or an empty one,
     * yields GB.
     */
    private fun countryCodeFromDefaultLocale(context: Context): String {
        val countries = context.resources.getStringArray(R.array.europe_country_codes)
        countries.forEach {
            if (Locale.getDefault().country.equals(it, ignoreCase = true)) {
                return it
            }
        }
        return DEFAULT_CODE
    }

    /**
     * Only "fleu" reads preferences, and that also overwrites the shared fields through fromPrefs;
     * "flca" gives "CA" and any other id gives "US".
     */
    fun countryCodeFromSiteId(context: Context, siteId: String): String {
        return when (siteId) {
            "flca" -> "CA"
            "fleu" -> fromPrefs(context).code
            else -> "US"
        }
    }

    fun countryBannerFromSiteId(context: Context, siteId: String): String {
        return when (siteId) {
            "flca" -> "CA"
            "fleu" -> fromPrefs(context).banner
            else -> "US"
        }
    }

    /**
     * Default arguments to getString are evaluated on every call, so the locale lookup runs even
     * when a code is stored. Returns the singleton so callers can read code or banner in one
     * expression.
     */
    fun fromPrefs(context: Context): CountryUtils {
        with (
            context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE)
        ) {
            val countryCode = getString(SHARED_PREFS_COUNTRY, countryCodeFromDefaultLocale(context))
            if (countryCode != null) {
                // Evaluating this default runs suffixWithCountryCode, which assigns all four
                // fields as a side effect before updateWithCountryCode assigns them again.
                getString(SHARED_PREFS_SUFFIX, suffixWithCountryCode(context, countryCode))
            }

            updateWithCountryCode(context, countryCode ?: DEFAULT_CODE)
        }

        return this
    }

    /**
     * Only code and suffix are stored, because fromPrefs rebuilds banner and id from the code;
     * apply() writes asynchronously.
     */
    fun toPrefs(context: Context) {
        with (context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit()) {
            putString(SHARED_PREFS_COUNTRY, code)
            putString(SHARED_PREFS_SUFFIX, suffix)
            apply()
        }
    }

    /**
     * One index reads all three arrays, so they must share length and order. Matching ignores
     * case, so "nl" picks the index of "NL". An unmatched code falls back to the index of "GB", so
     * the code array must contain "GB" or indexing with -1 throws.
     */
    fun updateWithCountryCode(context: Context, code: String) {
        val countries = context.resources.getStringArray(R.array.europe_country_codes)
        val banners = context.resources.getStringArray(R.array.europe_country_banners)
        val urlSuffixes = context.resources.getStringArray(R.array.europe_url_suffix)

        val countriesList = context.resources.getStringArray(R.array.europe_country_codes).toList()
        val defaultIndex = countriesList.indexOf("GB")

        val countryIndex = countries.withIndex().find{ (_, item) -> code.equals(item, true)}?.index ?: defaultIndex

        this.id = countryIndex
        this.code = countries[countryIndex]
        this.banner = banners[countryIndex]
        this.suffix = urlSuffixes[countryIndex]
    }

    /**
     * Resolves and assigns the same fields as updateWithCountryCode, then returns the resolved
     * suffix.
     */
    fun suffixWithCountryCode(context: Context, code: String): String {
        val countries = context.resources.getStringArray(R.array.europe_country_codes)
        val banners = context.resources.getStringArray(R.array.europe_country_banners)
        val urlSuffixes = context.resources.getStringArray(R.array.europe_url_suffix)

        val countriesList = context.resources.getStringArray(R.array.europe_country_codes).toList()
        val defaultIndex = countriesList.indexOf("GB")

        val countryIndex = countries.withIndex().find{ (_, item) -> code.equals(item, true)}?.index ?: defaultIndex

        this.id = countryIndex
        this.code = countries[countryIndex]
        this.banner = banners[countryIndex]
        this.suffix = urlSuffixes[countryIndex]

        return this.suffix
    }

    /**
     * id is used without a check, so it must lie within all three arrays or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    fun updateWithCountryId(context: Context, id: Int) {
        val countries = context.resources.getStringArray(R.array.europe_country_codes)
        val banners = context.resources.getStringArray(R.array.europe_country_banners)
        val urlSuffixes = context.resources.getStringArray(R.array.europe_url_suffix)
        this.id = id
        this.code = countries[id]
        this.suffix = urlSuffixes[id]
        this.banner = banners[id]
    }
}
