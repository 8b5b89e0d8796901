package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils

/**
 * The top-level-domain suffix of the storefront host: the selected country's suffix on the EU
 * storefront (e.g. "de", "co.uk"), "ca" in Canada and "com" in the US.
 */
object SuffixUtils {
    private const val SITE_EUROPE = "fleu"
    private const val SITE_CANADA = "flca"

    @JvmStatic
    fun getSuffix(context: Context?): String = when (ManifestUtils.getSiteId(context)) {
        SITE_EUROPE -> context?.let { CountryUtils.fromPrefs(it).suffix } ?: CountryUtils.suffix
        SITE_CANADA -> "ca"
        else -> "com"
    }
}
