/*
 * Serves product-detail data from two places: network calls built from restApi and moved to the IO
 * dispatcher, and an in-memory cache keyed by SKU. Callers fetch with getProductCore or
 * getFlxRewardsPoints, store results through cacheProductDetails or cachePotentialPoints, and
 * later read them back with the getCached methods, which give null before a matching store or
 * after clearCache. Both cached types share one CacheManager, so each key carries a per-type
 * suffix. A stored string preference is exposed as a flow from the data store.
 */
package com.pelvarel.mobileapp.core.data.pdp.repository

import com.pelvarel.mobileapp.core.common.cache.CacheManager
import com.pelvarel.mobileapp.core.common.datastore.DataStoreUtility
import com.pelvarel.mobileapp.core.common.datastore.PreferencesKeys
import com.pelvarel.mobileapp.core.common.di.DispatcherModule
import com.pelvarel.mobileapp.core.data.pdp.ProductDetailsUrlSwitcher
import com.pelvarel.mobileapp.core.data.pdp.model.FlxPointsInfoRequest
import com.pelvarel.mobileapp.core.data.pdp.model.FlxPointsResponse
import com.pelvarel.mobileapp.core.data.pdp.model.ProductCoreResponse
import com.pelvarel.mobileapp.core.data.pdp.service.ProductCoreApi
import com.pelvarel.mobileapp.core.network.RestApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class ProductDetailsRepositoryImpl @Inject constructor(
    @DispatcherModule.IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val restApi: RestApi,
    private val productDetailsUrlSwitcher: ProductDetailsUrlSwitcher,
    private val dataStoreUtility: DataStoreUtility
) : ProductDetailsRepository {

    /**
     * Holds values of both response types; the read methods cast back with as? and get null on a
     * miss or a type mismatch.
     */
    private val cacheManager = CacheManager<Any>()

    override fun clearCache() {
        // Locks the same monitor as the cached reads, so a clear does not interleave with a
        // lookup.
        synchronized(cacheManager) {
            cacheManager.cache.evictAll()
        }
    }

    override fun observeStoredPreference(): Flow<String?> {
        // Null is passed as the fallback value for this key.
        return dataStoreUtility.getPreference(PreferencesKeys.PREFERENCE_STORED_TYPE.name, null)
            .flowOn(ioDispatcher)
    }

    override fun getCachedPotentialPoints(sku: String): Flow<FlxPointsResponse?> {
        // For sku 123 the key is 123_potential-points; it must match the key built in
        // cachePotentialPoints.
        val key = "${sku}_potential-points"
        val cachedValue = synchronized(cacheManager) {
            cacheManager.cache.get(key) as? FlxPointsResponse
        }
        // The lookup runs when this method is called, so the flow emits that one value even if the
        // cache changes before collection.
        return flowOf(cachedValue).flowOn(ioDispatcher)
    }

    override fun getCachedProductDetails(sku: String): Flow<ProductCoreResponse?> {
        // Must match the key built in cacheProductDetails, e.g. 123_product_details.
        val key = "${sku}_product_details"
        val cachedValue = synchronized(cacheManager) {
            cacheManager.cache.get(key) as? ProductCoreResponse
        }
        return flowOf(cachedValue).flowOn(ioDispatcher)
    }

    override fun getReservation(): Flow<*> {
        val productId: String? = null
        // The product id is never set, so this always throws.
        if (productId == null) throw NullPointerException("productId")
        return restApi.create(ProductCoreApi::class.java)
            .getReservationByProductId(productId)
            .flowOn(ioDispatcher)
    }

    override fun cacheProductDetails(sku: String, productCoreResponse: ProductCoreResponse) {
        val key = "${sku}_product_details"
        cacheManager.cacheData(productCoreResponse, key)
    }

    override fun getProductImage(
        sku: String,
        country: String
    ): Flow<*> {
        return restApi.create(ProductCoreApi::class.java)
            .getImageUrl(sku, country)
            .flowOn(ioDispatcher)
    }

    override fun getFlxRewardsPoints(request: FlxPointsInfoRequest): Flow<FlxPointsResponse> {
        return restApi.create(ProductCoreApi::class.java)
            .getFlxRewardsPoints(request)
            .flowOn(ioDispatcher)
    }

    override fun cachePotentialPoints(sku: String, flxPointsResponse: FlxPointsResponse) {
        // A second store for the same sku goes under the same key as the first.
        val key = "${sku}_potential-points"
        cacheManager.cacheData(flxPointsResponse, key)
    }

    override fun getProductCore(sku: String): Flow<ProductCoreResponse> {
        return restApi.create(ProductCoreApi::class.java)
            .getProductCore(
                if (productDetailsUrlSwitcher.featureFlags.getValue("feature_dom", false) as Boolean) {
                    "zgw/product-experience/product-fulfillment/v1/pdp/sku/"
                } else {
                    "zgw/product-core/v1/pdp/sku/"
                },
                sku
            ).flowOn(ioDispatcher)
    }
}
