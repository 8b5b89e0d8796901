/*
 * Finds the nearest store for a product by passing every Param field to the store locator's
 * nearby-stores query in declaration order. Each list that query emits is then narrowed to a
 * single Store. The secondary Param constructor covers callers that know only a sku and a
 * position.
 */
package com.pelvarel.mobileapp.core.domain.pdp.usecase

import com.pelvarel.mobileapp.core.common.usecase.DefaultUseCase
import com.pelvarel.mobileapp.core.data.storelocator.repository.StoreLocatorRepository
import com.pelvarel.mobileapp.core.database.entity.Store
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class NearestStoreUseCase @Inject constructor(
    private val storeLocatorRepository: StoreLocatorRepository,
) : DefaultUseCase<Store, NearestStoreUseCase.Param>() {

    override fun run(params: Param): Flow<Store> {
        // Only the first store of each list is emitted. An empty list (no store within the
        // radius) emits nothing.
        return storeLocatorRepository.getNearbyStores(
                params.sku,
                params.productWebKey,
                params.lat,
                params.long,
                params.radius,
                params.pageSize,
                params.size
            )
            .mapNotNull { stores -> stores.firstOrNull() }
    }

    /**
     * Fields are forwarded positionally to getNearbyStores, so their order here must match that
     * call.
     */
    data class Param(
        val sku: String,
        val productWebKey: String?,
        val lat: Double?,
        val long: Double?,
        val radius: Int = 100,
        val pageSize: Int?,
        val size: String?
    ) {
        /**
         * Leaves productWebKey, pageSize and size null and radius at 100, e.g. Param("123", 1.0,
         * 2.0) gives lat 1.0, long 2.0, radius 100.
         */
        constructor(
            sku: String,
            lat: Double?,
            lng: Double?
        ): this(sku, null, lat, lng, pageSize = null, size = null)
    }
}
