package com.pelvarel.mobileapp.core.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * Reads the build settings the app manifest carries as `<meta-data>` entries of `<application>`:
 * - `site_id`: the storefront (banner) the build serves, e.g. "pelvarel", "flca" or "fleu";
 * - `base_url`: the default web-service base URL (the "BaseURL" web-service pref overrides it);
 * - `debug_mode`: true on debug builds (logging, Adobe dev environment);
 * - `deep_link_scheme`: the custom URI scheme of the app's deep links;
 * - `unit_test`: true only where a test manifest runs the code against mock preferences.
 */
object ManifestUtils {
    const val META_SITE_ID = "site_id"
    const val META_BASE_URL = "base_url"
    const val META_DEBUG = "debug_mode"
    const val META_DEEP_LINK_SCHEME = "deep_link_scheme"
    const val META_UNIT_TEST = "unit_test"

    private fun metaData(context: Context?): Bundle? = if (context == null) null else try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
    } catch (exception: PackageManager.NameNotFoundException) {
        null
    }

    private fun getString(context: Context?, name: String): String =
        metaData(context)?.get(name)?.toString() ?: ""

    @JvmStatic
    fun getSiteId(context: Context?): String = getString(context, META_SITE_ID)

    @JvmStatic
    fun getBaseURL(context: Context?): String = getString(context, META_BASE_URL)

    @JvmStatic
    fun getDeepLinkScheme(context: Context?): String = getString(context, META_DEEP_LINK_SCHEME)

    @JvmStatic
    fun isDebug(context: Context?): Boolean = metaData(context)?.getBoolean(META_DEBUG, false) ?: false

    @JvmStatic
    fun isUnitTest(context: Context?): Boolean = metaData(context)?.getBoolean(META_UNIT_TEST, false) ?: false
}
