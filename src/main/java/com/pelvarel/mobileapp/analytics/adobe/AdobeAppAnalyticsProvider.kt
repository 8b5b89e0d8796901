/*
 * Sends analytics to the Adobe Mobile SDK by building generic track and lifecycle events and
 * dispatching them through MobileCore. Page views, actions and lifecycle starts pass through
 * updateAttributes, which merges the caller's attributes with login state, membership tier, banner
 * and the stored ecid, so those hits carry the same user context. Product, search and
 * recommendation calls first build a "&&products" string with AdobeProductBuilder, then route into
 * trackPageView or trackEvent. The ecid appears in hits only after setEcid has been called.
 * Instances come only from Builder, because the constructor is private.
 */
package com.pelvarel.mobileapp.analytics.adobe

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.AdobeError
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.MobileCore
import com.pelvarel.mobileapp.analytics.AppAnalyticsProvider
import com.pelvarel.mobileapp.analytics.AppendVisitorInfoForURLListener
import com.pelvarel.mobileapp.analytics.ProductString
import com.pelvarel.mobileapp.analytics.R
import com.pelvarel.mobileapp.analytics.models.TargetRecommendationProduct
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

import timber.log.Timber

open class AdobeAppAnalyticsProvider private constructor(
    val context : Context
) : AppAnalyticsProvider {

    /**
     * Shared product-string builder; every "&&products" value in this class is produced by it.
     */
    private val productBuilder = AdobeProductBuilder.getInstance(context)

    /**
     * Prefixes the site id to the tag, so site id "fleu" with tag "pdp" gives "fleu:m:pdp".
     */
    private fun getTagWithPrefix(tag: String) : String {
        val appPrefix = ManifestUtils.getSiteId(context)
        return "%s:m:%s".format(appPrefix, tag)
    }

    /**
     * True only when the BuildType meta-data is "DEBUG" or "MOCK"; a missing package is logged and
     * treated as a non-debug build.
     */
    private fun isDebug(): Boolean {
        return try {
            val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val buildType = ai.metaData.getString("com.pelvarel.mobileapp.BuildType")
            buildType == "DEBUG" || buildType == "MOCK"
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
            false
        }
    }

    /**
     * Renames the generated setter on the JVM so it does not clash with setEcid(String?), which
     * would otherwise have the same JVM signature.
     */
    @set:JvmName("setEcidValue")
    var ecid : String? = null

    /** Stores the Adobe Experience Cloud id once Identity reports it. */
    fun setEcid(ecid: String?) {
        this.ecid = ecid
    }

    // Adds user, banner and visitor attributes; non-string values yield an empty map
    private fun updateAttributes(attributes: Map<String, Any>? = null): MutableMap<String, String> {
         return try {
            // Caller attributes are copied first, so every put below overrides a caller value
            // under the same key; null attributes start from an empty map.
            var newAttribs = attributes?.mapValues { item -> item.value as String }?.toMutableMap() ?: mutableMapOf()

            // Signed-in users get an md5 email userid, logged_in "y" and eVar19 "registered";
            // guests get "n" and "guest".
            if (WebService.isAuthenticated(context)) {
                WebServiceSharedPrefManager(context).md5UserEmail?.let {
                    if(it.isNotNullOrBlank()) newAttribs.put("userid", it)
                }
                newAttribs.put("logged_in", "y")
                newAttribs.put("eVar19", "registered")
                if( WebServiceSharedPrefManager(context).isUserVIP) {
                    newAttribs.put("eVar25", "vip")
                }

                // FLX is checked after VIP, so a user who is both ends with eVar25 "flx"; eVar21
                // carries the FLX number only when it is not blank.
                if( WebServiceSharedPrefManager(context).isUserFLX) {
                    newAttribs.put("eVar25", "flx")
                    WebServiceSharedPrefManager(context).userFLXNumber?.let { if(it.isNotNullOrBlank()) newAttribs.put("eVar21", it) }
                }
            } else {
                newAttribs.put("logged_in", "n")
                newAttribs.put("eVar19", "guest")
            }

            // The "fleu" site formats its banner resource by filling the suffix placeholder with
            // CountryUtils.suffix; other sites use the plain banner resource.
            if(ManifestUtils.getSiteId(context) == "fleu") {
                val suffix = context.resources.getString(R.string.adobe_banner_attr_fleu).formatWithMap(
                        mapOf(context.getString(R.string.adobe_products_string_attr_suffix) to CountryUtils.suffix))
                newAttribs.put("banner", "mobileapp.${suffix}")
            } else {
                newAttribs.put("banner", "mobileapp.${context.resources.getString(R.string.adobe_banner_attr)}")
            }

            // eVar74 is added only once an ecid has been stored.
            ecid?.let { newAttribs.put("eVar74", it) }
            newAttribs
        }catch (e : ClassCastException){
            mutableMapOf()
        }
    }

    /**
     * Sends the prefixed tag as "state" and the merged attributes as "contextdata" in a generic
     * track event.
     */
    override fun trackPageView(aTag: String, attributes: Map<String, Any>?) {
        val tag = getTagWithPrefix(aTag)
        val contextData = updateAttributes(attributes)
        val eventData = mapOf(
                "state" to tag.orEmpty(),
                "contextdata" to contextData.orEmpty()
        )
        val event = Event.Builder("Analytics Track", "com.adobe.eventType.generic.track", "com.adobe.eventSource.requestContent")
        event.setEventData(eventData)
        MobileCore.dispatchEvent(event.build())
        Timber.d("%s %s tag %s", "Adobe Analytics", "trackPageView", tag)
        // Attributes are logged only when the caller supplied some.
        attributes?.run { Timber.d("%s %s attributes %s", "Adobe Analytics", "trackPageView", attributes) }
    }

    /**
     * Product page view: prop73 holds the sku, and events default to "prodView".
     */
    override fun trackProductSkuWhenPageViewAnalytic(sku: String, totalQuantity: Int, formatPrice: String, pickupPriceWS: String?, bundle: Bundle?) {
        val products = HashMap<String, String>()
        products.put("prop73", sku)
        var contextEvents = "prodView"
        bundle?.let {
            if (it.containsKey("IS_FROM_PLP")) {
                val isFromPLP = it.getBoolean("IS_FROM_PLP", false)
                val isCategory = it.getBoolean("IS_FROM_CATEGORY", false)
                // From a product list, events become "prodView,event117,event113", or
                // "prodView,event117,event115" when IS_FROM_CATEGORY is also true; IS_FROM_PLP
                // present but false keeps "prodView".
                if (isFromPLP) contextEvents = "prodView" + if (isCategory) ",event117,event115" else ",event117,event113"
            }
        }

        // A non-blank pickup price puts it in eVar15 and replaces the computed events with
        // "event13", so the PLP events are dropped.
        if(pickupPriceWS.isNotNullOrBlank()) {
            products.put("eVar15", "$pickupPriceWS")
            products.put("&&events", "event13")
        } else products.put("&&events", "$contextEvents")

        products.put("&&products", productBuilder.buildProductString(sku, totalQuantity, formatPrice))
        trackPageView("pdp", products)
    }

    /**
     * A null colour way sends nothing; otherwise one unit at the colour way's price is tracked as
     * a prodView action.
     */
    override fun trackColorWay(colorWay: PCoreColorWay?) {
        colorWay?.let { colorWay ->

            val trackWithEventAttributes = hashMapOf(
                    "&&events" to "prodView"
            )

            trackWithEventAttributes.put("&&products",
                    productBuilder.buildProductString(colorWay.sku, 1, colorWay.price.toString()))

            trackEvent("prodView", trackWithEventAttributes)
        }
    }

    override fun trackRecommendationList(listRecommendedProduct: List<TargetRecommendationProduct>?) {
        val event = "Adobe Recommendations Impression"
        trackEvent(event, productBuilder.buildWithRecommendationList(listRecommendedProduct))
    }

    /**
     * Sends the given product strings as an impression action tagged event131.
     */
    override fun trackListProductStrings(listProductStrings: List<ProductString>) {
        val event = "Adobe Recommendations Impression"
        trackEvent(event, hashMapOf(
                "&&events" to "event131",
                "&&products" to productBuilder.buildProductString(listProductStrings)))
    }

    /**
     * Without attributes, the context data carries only the user, banner and ecid values from
     * updateAttributes.
     */
    override fun trackEvent(aTag: String) {
        trackEvent(aTag, null)
    }

    /**
     * Unlike trackPageView, the tag is sent unprefixed under "action", which marks the hit as an
     * action rather than a page state.
     */
    override fun trackEvent(tag: String, attributes: HashMap<String, String>?) {
        val contextData = updateAttributes(attributes)
        val eventData = mapOf(
                "action" to tag,
                "contextdata" to contextData.orEmpty()
        )
        val event = Event.Builder("Analytics Track", "com.adobe.eventType.generic.track", "com.adobe.eventSource.requestContent")
        event.setEventData(eventData)
        MobileCore.dispatchEvent(event.build())
        Timber.d("%s %s tag %s", "Adobe Analytics", "trackEvent", tag)
        attributes?.run { Timber.d("%s %s attributes %s", "Adobe Analytics", "trackEvent", attributes) }
    }

    /**
     * Writes into the caller's map directly, so the caller sees the added eVars, events and
     * rebuilt products afterwards.
     */
    override fun trackSearchImpressions(
        searchResponse: ProductSearchPaginatedResponseWS,
        searchHashMap : HashMap<String, String>
    ) {
        val listProducts = mutableListOf<ProductString>()
        val searchAttributeHashMap = searchHashMap

        searchAttributeHashMap.put("eVar50", searchResponse.freeTextSearch.toString())
        // eVar77 is the page number plus one, so a current page of 0 is sent as "1".
        searchResponse.pagination?.currentPage?.let { searchAttributeHashMap.put("eVar77", (it + 1).toString()) }

        // Existing events are kept and the search events appended after a comma; the result count
        // is passed in for the searchResultCount key.
        if(searchAttributeHashMap.get("&&events").isNotNullOrBlank()) {
            searchAttributeHashMap.put("&&events",
                    "${searchAttributeHashMap.get("&&events")},"+ "event40,event43=#{searchResultCount},event101,event116,event160".formatWithMap(
                            mapOf("searchResultCount" to searchResponse.pagination?.totalResults?.toString())))
        } else {
            searchAttributeHashMap.put("&&events",
                    "event40,event43=#{searchResultCount},event101,event116,event160".formatWithMap(
                            mapOf("searchResultCount" to searchResponse.pagination?.totalResults?.toString())))
        }
        // Store-scoped searches also get event187 appended to whatever events were set above.
        if(searchResponse.metaData.storeProductSearch)
            searchAttributeHashMap.put("&&events", "${searchAttributeHashMap.get("&&events")},event187")

        // A null product list leaves any caller-supplied "&&products" untouched.
        searchResponse.products?.let { searchResponseProducts ->
            var index=0
            for(product in searchResponseProducts){
                // Positions are counted from 1 in eVar95, so the third result gets "3".
                index++
                searchAttributeHashMap.get("&&products")?.let {
                    listProducts.add(
                            ProductString.Builder()
                                    .product(product.sku.ifNull())
                                    .price(product.price?.value?.toString().orEmpty())
                                    .evar(95, index.toString())
                                    .evar(86, it)
                                    .build())
                }?: run{
                    listProducts.add(
                            ProductString.Builder()
                                    .product(product.sku.ifNull())
                                    .price(product.price?.value?.toString().orEmpty())
                                    .evar(95, index.toString())
                                    .build())
                }
            }
            searchAttributeHashMap.put("&&products", productBuilder.buildProductString(listProducts))
        }
        trackPageView("search", searchAttributeHashMap)
    }

    /**
     * Asks Identity to append visitor identifiers to the URL and reports the outcome through the
     * listener.
     */
    override fun appendVisitorInfoForURL(url: String, appendVisitor: AppendVisitorInfoForURLListener) {

        val callback = object : AdobeCallbackWithError<String> {
            override fun fail(error: AdobeError?) {
                // On an SDK error, the listener gets the original URL as a failure.
                Timber.e("Error Code: ${error?.errorCode}, Error Name: ${error?.errorName}")
                appendVisitor.appendVisitorInfoForURLCalledFailed(url)
            }

            override fun call(appendedUrl: String?) {
                // Only a non-blank appended URL counts as success; a null or blank result is
                // reported as a failure with the original URL.
                appendedUrl.takeIf { it.isNotNullOrBlank() }?.let {
                    appendVisitor.appendVisitorInfoForURLCalledSuccess(appendedUrl.ifNull())
                } ?: run {
                    appendVisitor.appendVisitorInfoForURLCalledFailed(url)
                }
            }

        }
        Identity.appendVisitorInfoForURL(url, callback)

    }

    /**
     * Starts a lifecycle session and attaches the merged user attributes as additional context
     * data.
     */
    override fun collectLifecycleData(activity: Activity) {
        val attributes = updateAttributes()
        val eventData = mapOf(
                "action" to "start",
                "additionalcontextdata" to attributes
        )
        val event = Event.Builder("LifecycleResume", "com.adobe.eventType.generic.lifecycle", "com.adobe.eventSource.requestContent")
        event.setEventData(eventData)
        MobileCore.dispatchEvent(event.build())
    }

    /**
     * The pause event carries no attributes, only the "pause" action.
     */
    override fun pauseCollectingLifecycleData() {
        val eventData = mapOf(
                "action" to "pause"
        )
        val event = Event.Builder("LifecyclePause", "com.adobe.eventType.generic.lifecycle", "com.adobe.eventSource.requestContent")
        event.setEventData(eventData)
        MobileCore.dispatchEvent(event.build())
    }

    /**
     * Each build() call creates a new provider for the held Application.
     */
    data class Builder(var application: Application){

        fun build() : AdobeAppAnalyticsProvider {
            return AdobeAppAnalyticsProvider(application)
        }
    }
}
