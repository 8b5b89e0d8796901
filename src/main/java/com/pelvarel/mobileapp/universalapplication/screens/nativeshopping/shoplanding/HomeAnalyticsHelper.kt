/*
 * Sends a "home-tile" analytics event when a home navigation tile is tapped, but only if the tile
 * has a tracking id. The tracking id always goes under "eVar85". A product string is added under
 * "&&products" when a browsed product's sku is given, or when a search result has both a sku and a
 * formatted price. If both are given, the search result's entry replaces the browsed one, because
 * both are written to the same key.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.analytics.ProductString
import com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product.BrowsedProductDB
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS

import timber.log.Timber

object HomeAnalyticsHelper {
    fun trackItemClick(
        context: Context,
        homeNavWS: HomeNavWS,
        searchWS: ProductSearchWS? = null,
        browsedDB: BrowsedProductDB? = null,
    ) {
        homeNavWS.trackingId?.let { trackingId ->
            Timber.d("Home Nav Tracking ID Clicked: %s", trackingId)
            val data = hashMapOf<String, String>()
            val productBuilder = ProductString.Builder()

            browsedDB?.sku?.let { sku: String ->
                productBuilder
                    .product(sku)
                    .quantity(1)
                data["&&products"] = productBuilder.toString()
            }

            searchWS?.apply {
                val productSku = sku
                val formattedValue = price?.formattedValue
                // A search result with a missing sku or price adds no product entry, and the event
                // is still sent with only the tracking id.
                if (productSku != null && formattedValue != null) {
                    productBuilder
                        .product(productSku)
                        .quantity(1)
                        .price(formattedValue)
                        .build()
                    data["&&products"] = productBuilder.toString()
                }
            }

            data["eVar85"] = trackingId

            AppAnalytics.getInstance(context).trackEvent("home-tile", data)
        }
    }
}
