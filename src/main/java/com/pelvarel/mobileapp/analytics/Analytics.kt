package com.pelvarel.mobileapp.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.TargetParameters
import com.adobe.marketing.mobile.TargetPrefetch
import com.adobe.marketing.mobile.TargetRequest
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import timber.log.Timber

/**
 * Main Adobe Analytics wrapper class
 *
 * ###Build Type
 * The Manifest meta-data key `com.pelvarel.mobileapp.BuildType` holds the build type of the App.
 *
 * The Build Types **DEBUG** and **MOCK** are treated as debug builds.
 */
object Analytics {

    // region Constants

    const val ADOBE_ANALYTICS_TAG = "AdobeAnalytics"
    const val LOG_PAGEVIEW = "trackPageView"
    const val LOG_EVENT = "trackEvent"
    const val LOGCAT_PREFIX = "Adobe Analytics"

    const val BUILD_TYPE_DEBUG = "DEBUG"
    const val BUILD_TYPE_MOCK = "MOCK"

    const val marketingCloudId = "<MARKETING_CLOUD_ORG_ID>"

    // endregion

    // region Variables

    @JvmField
    var context: Context? = null

    // endregion

    // region Intitialization

    /**
     * Initializes the Adobe Mobile SDK and registers its extensions.
     *
     * @param application Instance of Application this method was called in
     * @param analyticsAppID specify App ID
     */
    fun init(application: Application, analyticsAppID: String) {

        // The context must be set before isDebug() runs, otherwise isDebug() finds no context and
        // returns false.
        context = application.applicationContext

        // Enable Debug logging when in Debug
        if (isDebug()) {
            MobileCore.setLogLevel(LoggingMode.DEBUG)
        }

        MobileCore.setApplication(application)

        // Set App ID
        MobileCore.configureWithAppID(analyticsAppID)

        // Hardcoded Target client code
        MobileCore.updateConfiguration(hashMapOf<String, Any>("target.clientCode" to "<TARGET_CLIENT_CODE>"))


        // Extensions are registered before MobileCore.start so that they are part of the started
        // SDK. If any call here throws, the error is only logged, the SDK is not started, and init
        // returns normally.
        try {
            com.adobe.marketing.mobile.Analytics.registerExtension() // register the Adobe Analytics extension
            Identity.registerExtension() // register the Adobe Identity extension
            Signal.registerExtension() // register the Adobe Signal extension
            Target.registerExtension() // register the Adobe Target extension
            Lifecycle.registerExtension() // register the Adobe Lifecycle extension

            // Set Privacy Optin once the SDK has started
            MobileCore.start {
                Timber.d("%s App ID: %s", LOGCAT_PREFIX, analyticsAppID)
                // Opt-in is set inside the start callback, so it only happens once the SDK has
                // started.
                MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN)

                MobileCore.log(
                    LoggingMode.VERBOSE,
                    ADOBE_ANALYTICS_TAG,
                    "Adobe Mobile Configuration success"
                )
            }
        } catch (e: Exception) {
            val errorMsg = "Adobe Mobile Configuration failure"
            MobileCore.log(LoggingMode.ERROR, "analytics_init", errorMsg)
        }

    }

    // endregion

    // region Lifecycle

    /**
     * Instructs the Adobe SDK to finalize any incomplete sessions and start a new session.
     *
     * @param activity instance of the current Activity.
     */
    fun collectLifecycleData(activity: Activity) {
        val application = activity.application
        if (application != null) {
            MobileCore.setApplication(application)
            // The session starts with the current login state and banner as context data.
            MobileCore.lifecycleStart(updateAttributes())
        }
    }

    /**
     * Instructs the SDK to pause the in progress session.
     */
    fun pauseCollectingLifecycleData() {
        MobileCore.lifecyclePause()
    }

    // endregion

    // region Tracking

    /**
     * Send Page View Event
     *
     * @param aTag label to append after the `<siteId>:m:` prefix
     */
    fun trackPageView(aTag: String) {
        trackPageView(aTag, null)
    }

    /**
     * Send Page View Event
     *
     * @param aTag label to append after the `<siteId>:m:` prefix
     * @param attributes with additional contextData
     */
    fun trackPageView(aTag: String, attributes: HashMap<String, String>?) {
        val apiName = LOG_PAGEVIEW
        val completeAttributes = updateAttributes(attributes)
        val completeTag = getTagWithPrefix(aTag)

        MobileCore.trackState(completeTag, completeAttributes)

        Timber.d("%s %s tag %s", LOGCAT_PREFIX, apiName, completeTag)
        // The logged map already holds the login and banner entries, because updateAttributes
        // writes into the caller's map rather than a copy.
        attributes?.let { Timber.d("%s %s attributes %s", LOGCAT_PREFIX, apiName, it) }
    }

    /**
     * Track Event
     *
     * @param aTag tag to send
     */
    fun trackEvent(aTag: String) {
        trackEvent(aTag, null)
    }

    /**
     * Track Event
     *
     * @param tag tag to send
     * @param attributes with additional contextData
     */
    fun trackEvent(tag: String, attributes: HashMap<String, String>?) {
        val apiName = LOG_EVENT
        val completeAttributes = updateAttributes(attributes)

        // Unlike page views, actions are sent without the site ID prefix.
        MobileCore.trackAction(tag, completeAttributes)

        Timber.d("%s %s tag %s", LOGCAT_PREFIX, apiName, tag)
        attributes?.let { Timber.d("%s %s attributes %s", LOGCAT_PREFIX, apiName, it) }
    }

    // endregion

    // region Properties

    fun productsString(sku: String?, quantity: Int?, price: String?): String {
        // For example, "$19.99" becomes "19.99". A null or blank price gives "".
        val priceNoDollarSign = price?.let { if (!it.isBlankOrNull()) it.replace("$", "") else "" } ?: ""
        val safeSku = sku?.let { if (!it.isBlankOrNull()) it else "" } ?: ""
        // A missing quantity is sent as "0".
        val safeQuantity = quantity ?: 0

        // The three attribute-name resources are the keys passed to formatWithMap, each paired
        // with its value. With no context, the result is "".
        context?.run {
            val productsStringFormat = getString(R.string.adobe_products_string_format)
            val productsStringAttrSku = getString(R.string.adobe_products_string_attr_sku)
            val productsStringAttrQuantity = getString(R.string.adobe_products_string_attr_quantity)
            val productsStringAttrPrice = getString(R.string.adobe_products_string_attr_price)

            val map = mapOf<String, String>(
                productsStringAttrSku to safeSku,
                productsStringAttrQuantity to safeQuantity.toString(),
                productsStringAttrPrice to priceNoDollarSign
            )

            return productsStringFormat.formatWithMap(map)
        }

        return ""
    }

    private fun updateAttributes(attributes: HashMap<String, String>? = null): Map<String, String> {
        // A caller's map is filled in place, so the keys added below stay in it after the call
        // returns.
        val attributes = attributes ?: HashMap<String, String>()

        // Without a context (init not yet run), only the caller's own entries are returned, with
        // no login state or banner.
        context?.let { context ->


            if (WebService.isAuthenticated(context)) {

                val md5Email = WebServiceSharedPrefManager(context).md5UserEmail
                // The explicit null check lets md5Email be used as a non-null String below.
                if (md5Email != null && md5Email.isNotNullOrBlank()) {
                    attributes["userid"] = md5Email
                }

                //Login tracking
                attributes["logged_in"] = "y"
                attributes["eVar19"] = "registered"

                if (WebServiceSharedPrefManager(context).isUserVIP) {
                    attributes["eVar25"] = "vip"
                }

                // This check runs after the VIP one, so a user who is both gets "flx" in eVar25.
                if (WebServiceSharedPrefManager(context).isUserFLX) {
                    attributes["eVar25"] = "flx"

                    val flxNum = WebServiceSharedPrefManager(context).userFLXNumber

                    if (flxNum != null && flxNum.isNotNullOrBlank()) {
                        attributes["eVar21"] = flxNum
                    }
                }

            } else {
                attributes["logged_in"] = "n"
                attributes["eVar19"] = "guest"
            }

            attributes["banner"] = "mobileapp.${context.resources.getString(R.string.adobe_banner_attr)}"
        }
        return attributes
    }

    // endregion

    // region Build Type

    /**
     * Helper method to determine if the running App is in `DEBUG` mode
     *
     * @return true if running in `DEBUG` mode
     */
    private fun isDebug(): Boolean {
        var isDebug = false

        try {
            context?.let { ctx ->
                val ai: ApplicationInfo = ctx.packageManager
                    .getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)

                val value = ai.metaData.getString("com.pelvarel.mobileapp.BuildType")
                // A missing key gives null, which counts as a non-debug build.
                if (value == BUILD_TYPE_DEBUG || value == BUILD_TYPE_MOCK) {
                    isDebug = true
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return isDebug
    }

    // endregion

    // region Target

    fun targetPrefetch() {
        // The old cache is cleared first so that offers from an earlier prefetch are not served
        // after this one.
        Target.clearPrefetchCache()

        val parameters = updateTargetParameters(null)

        // This location name must match the one in retrieveTargetLocationContent, or the
        // prefetched content is not the content requested.
        val tp = TargetPrefetch.Builder("pdpRecsMobileApp-" + ManifestUtils.getSiteId(context))
            .setTargetParameters(parameters)
            .build()

        val prefetchList = listOf(tp)

        val callback = AdobeCallback<String> { value ->
            Timber.d("Adobe Target Callback: $value")
        }

        // The same parameters are given both to the prefetch entry and to the whole request.
        Target.prefetchContent(prefetchList, parameters, callback)
    }

    fun retrieveTargetLocationContent(currentProductSku: String, callback: AdobeTargetCallback<String>) {
        // Update the Target Parameters
        val targetParams = updateTargetParameters(currentProductSku)

        val contentCallback = object : AdobeCallback<String> {
            override fun call(value: String) {
                callback.onResult(value)

                Timber.d("Adobe Target Callback Location Response: $value")
            }
        }

        // The third argument is the default content. On failure, the callback receives this
        // message instead of offer content.
        val targetRequest = TargetRequest(
            "pdpRecsMobileApp-" + ManifestUtils.getSiteId(context), targetParams,
            "Adobe: Target Callback: Error retrieving Product Recommendations",
            contentCallback
        )

        Target.retrieveLocationContent(listOf<TargetRequest>(targetRequest), targetParams)
    }

    private fun updateTargetParameters(entityId: String?): TargetParameters {
        val params: MutableMap<String, String> = HashMap()

        // With no context, the parameters are empty: no property token and no entity.id.
        context?.let {

            params.put("at_property", "<TARGET_PROPERTY_TOKEN>")
            // entity.id is only set for a product request. A prefetch passes null and sends none.
            entityId?.let {
                params["entity.id"] = entityId
            }

        }

        return TargetParameters.Builder().parameters(params).build()
    }

    fun clearPrefetchCache() {
        Target.clearPrefetchCache()
    }

    // endregion

    // region Helpers

    /**
     *
     * Helper method for creating the tag to be sent to Adobe Analytics.
     * Combines the site ID with the tag.
     *
     * @param tag String to append after the site ID
     * @return String of the site ID and tag.
     */
    private fun getTagWithPrefix(tag: String): String {
        val pageNamePrefix = ManifestUtils.getSiteId(context)
        // For example, site ID "abc" and tag "cart" give "abc:m:cart".
        return String.format("%s:m:%s", pageNamePrefix, tag)
    }

    // endregion

}
