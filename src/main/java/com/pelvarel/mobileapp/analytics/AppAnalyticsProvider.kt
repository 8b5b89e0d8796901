package com.pelvarel.mobileapp.analytics

import android.app.Activity
import android.os.Bundle
import com.pelvarel.mobileapp.analytics.models.TargetRecommendationProduct
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS

/**
 * One analytics vendor (Adobe, Firebase) behind the AppAnalytics facade. AppAnalytics forwards
 * each call to the provider registered for the requested vendor.
 */
interface AppAnalyticsProvider {

    fun trackPageView(aTag: String, attributes: Map<String, Any>?)

    fun trackEvent(aTag: String)

    fun trackEvent(tag: String, attributes: HashMap<String, String>?)

    fun trackProductSkuWhenPageViewAnalytic(
        sku: String,
        totalQuantity: Int,
        formatPrice: String,
        pickupPriceWS: String?,
        bundle: Bundle?
    )

    fun trackColorWay(colorWay: PCoreColorWay?)

    fun trackRecommendationList(listRecommendedProduct: List<TargetRecommendationProduct>?)

    fun trackListProductStrings(listProductStrings: List<ProductString>)

    fun trackSearchImpressions(searchResponse: ProductSearchPaginatedResponseWS, searchHashMap: HashMap<String, String>)

    /** Adds the vendor's visitor ids to [url]; the result comes back through [appendVisitor]. */
    fun appendVisitorInfoForURL(url: String, appendVisitor: AppendVisitorInfoForURLListener)

    fun collectLifecycleData(activity: Activity)

    fun pauseCollectingLifecycleData()
}
