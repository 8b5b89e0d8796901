/*
 * Turns each raw points response into domain FlxPoints. Before mapping and passing it to the
 * wrapped collector, the response is cached under the parameter's sku through the use case's
 * repository.
 */
package com.pelvarel.mobileapp.core.domain.pdp.usecase

import com.pelvarel.mobileapp.core.data.pdp.model.FlxPointsResponse
import com.pelvarel.mobileapp.core.domain.pdp.mapper.toFlxPoints
import com.pelvarel.mobileapp.core.domain.pdp.model.FlxPoints
import kotlinx.coroutines.flow.FlowCollector

class FlxRewardsPointsCollector(
    private val collector: FlowCollector<FlxPoints>,
    private val useCase: FlxRewardsPointsUseCase,
    private val params: FlxRewardsPointsUseCase.Param,
) : FlowCollector<FlxPointsResponse> {
    override suspend fun emit(value: FlxPointsResponse) {
        // Caching runs first, so the response is already stored even if the downstream emit later
        // throws or is cancelled.
        useCase.productDetailsRepository.cachePotentialPoints(params.sku, value)

        value.toFlxPoints()
            .also { collector.emit(it) }
    }
}
