/*
 * Builds store-finder, release-calendar and store-availability calls on the shared request
 * instance and enqueues each with the caller's callback. Product filters for the searches go
 * through validateISAProductQuery, which turns empty strings into null, adjusts the quantity and
 * writes the results into three companion fields. The two getStores overloads then read those
 * fields, so normalization must run just before the request is built. Because the fields are
 * shared by every call, each query overwrites the values left by the previous one. When
 * requestInstance is null the call is skipped and no callback runs.
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class StoreWebService : WebService() {

    companion object {

        fun getStores(
            context: Context,
            geoLocation: String?,
            size: String?,
            sku: String?,
            qty: Int?,
            page: Int,
            pagesize: Int,
            callback: CallFinishedCallback<StoreFinderSearchPageWS>
        ) {
            // Validate product query parameters.
            validateISAProductQuery(size, sku, qty)
            // Searches by free-form location text; the two nulls leave the coordinate arguments
            // empty.
            WebService.getInstance(context).requestInstance?.getStores(
                geoLocation,
                productSize,
                productSku,
                productQty,
                null,
                null,
                page,
                pagesize
            )?.let(WebService::MyCall)?.enqueue(callback)
        }

        fun getStores(
            context: Context,
            cityName: String,
            size: String?,
            sku: String?,
            qty: Int?,
            latitude: Double,
            longitude: Double,
            page: Int,
            pagesize: Int,
            callback: CallFinishedCallback<StoreFinderSearchPageWS>
        ) {
            // Validate product query parameters.
            validateISAProductQuery(size, sku, qty)
            // Sends the city name together with explicit coordinates, plus the product fields just
            // normalized.
            WebService.getInstance(context).requestInstance?.getStores(
                cityName,
                productSize,
                productSku,
                productQty,
                latitude,
                longitude,
                page,
                pagesize
            )?.let(WebService::MyCall)?.enqueue(callback)
        }

        fun getReleasesForStore(
            context: Context,
            storeID: String,
            callback: CallFinishedCallback<List<ReleaseCalendarProductWS>>
        ) {
            WebService.getInstance(context).requestInstance?.getReleasesForStore(storeID)
                ?.let(WebService::MyCall)?.enqueue(callback)
        }

        fun getStoresLocation(
            context: Context,
            locationType: String?,
            lat: Double?,
            long: Double?,
            preferredStoreId: String? = null,
            maxRadius: Int? = null,
            page: Int,
            callback: CallFinishedCallback<Array<SCoreStoreWS>>
        ) {
            // Validate product query parameters.
            validateISAProductQuery(productSize, productSku, productQty)
            // The normalization above reuses the product fields left from the last query rather
            // than any argument. None of them is sent, since the request carries only location
            // type, coordinates, preferred store, radius and page.
            WebService
                .getInstance(context)
                .requestInstance
                ?.getStoresLocation(locationType, lat, long, preferredStoreId, maxRadius, page)
                ?.let(WebService::MyCall)
                ?.enqueue(callback)
        }

        fun getStoresByLocationPreferredStore(
            context: Context,
            storeId: String,
            preferredStoreId: String?,
            maxRadius: Int? = null,
            page: Int,
            callback: CallFinishedCallback<Array<SCoreStoreWS>>
        ) {
            WebService
                .getInstance(context)
                .requestInstance
                ?.getStoresLocationPreferredStore(storeId, preferredStoreId, maxRadius, page)
                ?.let(WebService::MyCall)
                ?.enqueue(callback)
        }

        fun getStoresAvailabilityPreferredStore(
            context: Context,
            storeId: String,
            preferredStoreId: String?,
            productCodes: String?,
            products: String?,
            storesCodes: String?,
            maxStore: Int? = null,
            pageSize: Int,
            callback: CallFinishedCallback<Array<SCoreStoreWS>>
        ) {
            // Product codes, products and store codes go to the request as given, with no
            // normalization.
            WebService
                .getInstance(context)
                .requestInstance
                ?.getStoresAvailabilityPreferredStore(storeId, preferredStoreId, productCodes, products, storesCodes, maxStore, pageSize)
                ?.let(WebService::MyCall)
                ?.enqueue(callback)
        }

        fun getStoresAvailability(
            context: Context,
            locationType: String?,
            skuFragment: String?,
            sku: String?,
            size: String?,
            lat: Double?,
            long: Double?,
            preferredStoreId: String? = null,
            maxStore: Int? = null,
            pageSize: Int,
            callback: CallFinishedCallback<Array<SCoreStoreWS>>
        ) {
            // Validate product query parameters.
            validateISAProductQuery(size, sku, productQty)
            // sku and size are normalized into the fields together with the quantity left from the
            // last query, but the request below passes the caller's unmodified sku and size.
            WebService
                .getInstance(context)
                .requestInstance
                ?.getStoresAvailability(locationType, skuFragment, sku, size, lat, long, preferredStoreId, maxStore, pageSize)
                ?.let(WebService::MyCall)
                ?.enqueue(callback)
        }

        // API helpers
        private var productSize: String? = null
        /**
         * Set only by validateISAProductQuery and read by the getStores overloads; living in the
         * companion, they are one copy shared by every caller.
         */
        private var productSku: String? = null
        private var productQty: Int? = null

        /**
         * Normalizes the product search parameters and stores them for the store queries
         */
        private fun validateISAProductQuery(
            size: String?,
            sku: String?,
            qty: Int?
        ) {
            var size: String? = size
            var sku: String? = sku
            var qty: Int? = qty
            // Empty strings become null, so "" and null are treated alike from here on.
            size = size?.takeIf { !it.isEmpty() }
            sku = sku?.takeIf { !it.isEmpty() }
            // Quantity only matters with a size or sku. Size "" and sku null give qty null even if
            // 5 was passed. With sku "A1", a qty of 0 or -2 becomes 1, 3 stays 3 and null stays
            // null.
            qty = if (size == null && sku == null) {
                null
            } else {
                // Invalid qty count causes issues in store locator service. Default at 1.
                qty?.let { if (it <= 0) 1 else it }
            }
            // Overwrites whatever the previous query stored, even when all three values are now
            // null.
            StoreWebService.productSize = size
            StoreWebService.productSku = sku
            StoreWebService.productQty = qty
        }
    }

}
