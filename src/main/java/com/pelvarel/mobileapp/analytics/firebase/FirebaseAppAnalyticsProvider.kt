/*
 * Forwards analytics events and page views to Firebase Analytics, adding a countryBannerId
 * parameter built from the site ID and string resources. Every other tracking hook is a no-op.
 * Both trackEvent overloads and trackPageView end in logEvent, which merges the caller's map with
 * the banner ID and packs the pairs into a Bundle. Instances come only from Builder, which passes
 * in the Application as the Context used for resource and manifest lookups.
 */
package com.pelvarel.mobileapp.analytics.firebase

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.os.bundleOf

import com.pelvarel.mobileapp.analytics.AppAnalyticsProvider
import com.pelvarel.mobileapp.analytics.AppendVisitorInfoForURLListener
import com.pelvarel.mobileapp.analytics.ProductString
import com.pelvarel.mobileapp.analytics.R
import com.pelvarel.mobileapp.analytics.models.TargetRecommendationProduct
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS
import com.google.firebase.analytics.FirebaseAnalytics

import timber.log.Timber

/**
 * An implementation of the [AppAnalyticsProvider] for Firebase Analytics.
 * Use [Builder] to create for your Application Context.
 */
class FirebaseAppAnalyticsProvider private constructor(
    private val context: Context,
    private val firebaseAnalytics: FirebaseAnalytics
) : AppAnalyticsProvider {

    override fun trackEvent(aTag: String) {
        // Passes an empty map rather than null because logEvent drops null maps, so the bare tag
        // is still sent.
        trackEvent(aTag, HashMap())
    }

    override fun trackEvent(tag: String, map: HashMap<String, String>?) {
        logEvent(tag, map)
    }

    override fun trackPageView(aTag: String, map: Map<String, Any>?) {
        logEvent(aTag, map)
    }

    override fun appendVisitorInfoForURL(
        url: String,
        appendVisitor: AppendVisitorInfoForURLListener
    ) {
        // no-op
    }

    override fun collectLifecycleData(activity: Activity) {
        // no-op
    }

    override fun pauseCollectingLifecycleData() {
        // no-op
    }

    override fun trackColorWay(way: PCoreColorWay?) {
        // no-op
    }

    override fun trackListProductStrings(listProductStrings: List<ProductString>) {
        // no-op
    }

    override fun trackProductSkuWhenPageViewAnalytic(
        sku: String,
        position: Int,
        price: String,
        pageURL: String?,
        additionalParams: Bundle?
    ) {
        // no-op
    }

    override fun trackSearchImpressions(
        productSearchPaginatedResponseWS: ProductSearchPaginatedResponseWS,
        eventAttributes: HashMap<String, String>
    ) {
        // no-op
    }

    override fun trackRecommendationList(list: List<TargetRecommendationProduct>?) {
        // no-op
    }

    /**
     * For site ID "fleu" the banner value is "m." plus a resource template run through
     * formatWithMap, with one entry mapping a suffix-key resource to CountryUtils.suffix. Any
     * other site gets "mobileapp." plus a fixed resource string.
     */
    private fun logEvent(eventName: String, params: Map<String, Any>? = null) {
        // A null map logs nothing. An
        // empty map still logs the event, carrying only countryBannerId.
        if (params != null) {

            // Every event carries the app prefix and the banner ID attribute
            val countryBanner = when (ManifestUtils.getSiteId(context)) {
                "fleu" -> {
                    "m.${context.resources.getString(R.string.adobe_banner_attr_fleu).formatWithMap(mapOf(context.getString(R.string.adobe_products_string_attr_suffix) to CountryUtils.suffix))}"
                }
                else -> {
                    "mobileapp.${context.resources.getString(R.string.adobe_banner_attr)}"
                }
            }

            val countryBannerParam = mapOf("countryBannerId" to countryBanner)
            // With Map plus, the right-hand side wins, so a countryBannerId supplied by the caller
            // is replaced. The pairs become an array so they can be spread into bundleOf's
            // varargs.
            val combinedParams = (params + countryBannerParam).toList().toTypedArray()

            // bundleOf stores each value by its runtime type and throws IllegalArgumentException
            // for a type Bundle cannot hold, so page-view maps may carry only such values.
            firebaseAnalytics.logEvent(eventName, bundleOf(*combinedParams))
        }
    }

    /**
     * Returns true only when the manifest meta-data entry com.pelvarel.mobileapp.BuildType reads
     * DEBUG or MOCK. An absent entry gives false.
     */
    private fun isDebug() = try {
        val ai: ApplicationInfo = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        ai.metaData.getString("com.pelvarel.mobileapp.BuildType")?.run {
            this == "DEBUG" || this == "MOCK"
        } ?: run { false }
    } catch (e: PackageManager.NameNotFoundException) {
        // A package that cannot be found is logged and treated as a non-debug build.
        Timber.e(e)
        false
    }

    /**
     * Builder for [FirebaseAppAnalyticsProvider].
     * @param application app Application context
     */
    data class Builder(val application: Application, val firebaseAnalytics : FirebaseAnalytics) {

        /**
         * The Application is passed as the Context, so the provider holds the application-level
         * context rather than an Activity.
         */
        fun build() =
            FirebaseAppAnalyticsProvider(application, firebaseAnalytics)
    }
}
