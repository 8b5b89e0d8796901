/*
 * Declares the product-detail data source as flows: network fetches for product core, reward
 * points, image and reservation, plus an in-memory store where callers put product cores and
 * points per SKU and read them back later. Cached reads emit a nullable value, and clearCache
 * drops what was stored.
 */
package com.pelvarel.mobileapp.core.data.pdp.repository

import com.pelvarel.mobileapp.core.data.pdp.model.FlxPointsInfoRequest
import com.pelvarel.mobileapp.core.data.pdp.model.FlxPointsResponse
import com.pelvarel.mobileapp.core.data.pdp.model.ProductCoreResponse
import kotlinx.coroutines.flow.Flow

interface ProductDetailsRepository {
    fun getProductCore(sku: String): Flow<ProductCoreResponse>
    fun getFlxRewardsPoints(request: FlxPointsInfoRequest): Flow<FlxPointsResponse>
    fun getProductImage(sku: String, country: String): Flow<*>
    fun getReservation(): Flow<*>
    fun cacheProductDetails(sku: String, productCoreResponse: ProductCoreResponse)
    fun cachePotentialPoints(sku: String, flxPointsResponse: FlxPointsResponse)
    fun getCachedPotentialPoints(sku: String): Flow<FlxPointsResponse?>
    fun getCachedProductDetails(sku: String): Flow<ProductCoreResponse?>
    fun clearCache()
    fun observeStoredPreference(): Flow<String?>

}
