/*
 * Produces reward points for a product from the repository's cached-points flow. Each response is
 * handled by FlxRewardsPointsCollector, which caches it and emits the mapped FlxPoints, so this
 * flow emits once per upstream response.
 */
package com.pelvarel.mobileapp.core.domain.pdp.usecase

import com.pelvarel.mobileapp.core.common.usecase.DefaultUseCase
import com.pelvarel.mobileapp.core.data.pdp.repository.ProductDetailsRepository
import com.pelvarel.mobileapp.core.domain.pdp.model.FlxPoints
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FlxRewardsPointsUseCase @Inject constructor(
    val productDetailsRepository: ProductDetailsRepository
): DefaultUseCase<FlxPoints, FlxRewardsPointsUseCase.Param>() {
    /**
     * The collector gets this flow's own collector to emit into, plus the use case for its
     * repository.
     */
    override fun run(params: Param): Flow<FlxPoints> = flow {
        productDetailsRepository.getCachedPotentialPoints(params.sku)
            .collect(FlxRewardsPointsCollector(this, this@FlxRewardsPointsUseCase, params))
    }

    /**
     * Only sku is read by run and by the collector; quantity defaults to 1 and price may be null.
     */
    data class Param(val sku: String, private val quantity: Int = 1, private val price: Double?)
}
