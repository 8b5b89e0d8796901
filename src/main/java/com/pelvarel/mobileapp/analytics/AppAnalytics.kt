/*
 * Routes analytics calls from the app to whichever provider is registered for a vendor. Providers
 * are added at runtime with addProvider into a map keyed by vendor. Each tracking method looks up
 * one vendor, Adobe unless told otherwise, and forwards its arguments unchanged. Calls for a
 * vendor with no registered provider do nothing, so providers should be added before tracking
 * starts. The single instance is reached through the companion and keeps the context used to build
 * tag prefixes.
 */
package com.pelvarel.mobileapp.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.pelvarel.mobileapp.analytics.adobe.AdobeAppAnalyticsProvider
import com.pelvarel.mobileapp.analytics.models.TargetRecommendationProduct
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.SingletonHolder
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS

/**
 * Facade to control multiple analytics providers
 */
class AppAnalytics private constructor(val context: Context)
{
	/**
	 * The constructor is private, so the companion's SingletonHolder, built from the constructor
	 * reference, is the way to obtain an instance.
	 */
	companion object : SingletonHolder<AppAnalytics, Context>(::AppAnalytics)

	/**
	 * Holds one provider per vendor; registering a vendor again in addProvider replaces the
	 * earlier provider.
	 */
	private val providers = mutableMapOf<AppAnalyticsVendor, AppAnalyticsProvider>()

	fun addProvider(vendor: AppAnalyticsVendor, provider: AppAnalyticsProvider)
	{
		providers[vendor] = provider
	}

	fun setAdobeECID(ecid: String)
	{
		// Unlike the other methods, this one needs the Adobe entry to be registered and to be an
		// AdobeAppAnalyticsProvider, otherwise the cast throws instead of skipping the call.
		return (providers[AppAnalyticsVendor.Adobe] as AdobeAppAnalyticsProvider).setEcid(ecid)
	}

	fun appendVisitorInfoForURL(url: String, appendVisitor: AppendVisitorInfoForURLListener, forVendor: AppAnalyticsVendor = AppAnalyticsVendor.Adobe)
	{
		providers[forVendor]?.appendVisitorInfoForURL(url, appendVisitor)
	}

	fun collectLifecycleData(activity: Activity, forVendor: AppAnalyticsVendor = AppAnalyticsVendor.Adobe)
	{
		providers[forVendor]?.collectLifecycleData(activity)
	}

	fun pauseCollectingLifecycleData(forVendor: AppAnalyticsVendor = AppAnalyticsVendor.Adobe)
	{
		providers[forVendor]?.pauseCollectingLifecycleData()
	}

	fun trackColorWay(way: PCoreColorWay?, forVendor: AppAnalyticsVendor = AppAnalyticsVendor.Adobe)
	{
		providers[forVendor]?.trackColorWay(way)
	}

	fun trackRecommendationList(list: List<TargetRecommendationProduct>?, forVendor: AppAnalyticsVendor = AppAnalyticsVendor.Adobe)
	{
		providers[forVendor]?.trackRecommendationList(list)
	}

	fun trackSearchImpressions(productSearchPaginatedResponseWS: ProductSearchPaginatedResponseWS,
							   eventAttributes: HashMap<String, String>,
							   forVendor: AppAnalyticsVendor = AppAnalyticsVendor.Adobe)
	{
		providers[forVendor]?.trackSearchImpressions(productSearchPaginatedResponseWS, eventAttributes)
	}

	fun trackProductSkuWhenPageViewAnalytic(sku: String,
											searchResultsCount: Int,
											price: String,
											pickupPriceWS: String?,
											eventDictionary: Bundle?,
											forVendor: AppAnalyticsVendor = AppAnalyticsVendor.Adobe)
	{
		providers[forVendor]?.trackProductSkuWhenPageViewAnalytic(sku,
			searchResultsCount,
			price,
			pickupPriceWS,
			eventDictionary)
	}

	/**
	 * For example, {a=1, b=null} is sent as {a=1}, and a null map is passed on as null rather than
	 * as an empty map.
	 */
	fun trackEvent(tag: String, parameters: Map<String, String?>?, forVendor: AppAnalyticsVendor = AppAnalyticsVendor.Adobe)
	{
		// Null values are left out: the analytics providers take text values only.
		providers[forVendor]?.trackEvent(tag, parameters?.let { map -> HashMap(map.filterValues { it != null }.mapValues { it.value!! }) })
	}

	fun trackEvent(aTag: String, forVendor: AppAnalyticsVendor = AppAnalyticsVendor.Adobe)
	{
		providers[forVendor]?.trackEvent(aTag, null)
	}

	fun trackListProductStrings(listProductStrings: List<ProductString>, forVendor: AppAnalyticsVendor = AppAnalyticsVendor.Adobe)
	{
		providers[forVendor]?.trackListProductStrings(listProductStrings)
	}

	fun trackPageView(aTag: String, parameters: Map<String,Any>? = null, forVendor: AppAnalyticsVendor = AppAnalyticsVendor.Adobe)
	{
		providers[forVendor]?.trackPageView(aTag, parameters)
	}

	fun getTagWithPrefix(aTag: String) : String
	{
		// With site id S and tag home, the result is S:m:home.
		return "${ManifestUtils.getSiteId(context)}:m:$aTag"
	}

	/**
	 * These two overloads always target Adobe; a call with only a tag, or with a tag and a map,
	 * resolves to them rather than to the version with defaults.
	 */
	fun trackPageView(aTag: String)
	{
		trackPageView(aTag, null, AppAnalyticsVendor.Adobe)
	}

	fun trackPageView(aTag: String, parameters: Map<String,Any>?)
	{
		trackPageView(aTag, parameters, AppAnalyticsVendor.Adobe)
	}
}
