/*
 * Builds ProductDetails from each value of the cached-details flow. A null value makes it fetch
 * the core product from the repository, cache it and map it. Either way, the style is rebuilt with
 * country-specific image URLs before the result is emitted.
 */
package com.pelvarel.mobileapp.core.domain.pdp.usecase

import com.pelvarel.mobileapp.core.data.pdp.model.ProductCoreResponse
import com.pelvarel.mobileapp.core.domain.pdp.mapper.toProductDetails
import com.pelvarel.mobileapp.core.domain.pdp.mapper.toProductStyle
import com.pelvarel.mobileapp.core.domain.pdp.model.ProductDetails
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class ProductDetailsCollector(
    private val collector: FlowCollector<ProductDetails>,
    private val useCase: ProductDetailsUseCase,
    private val params: ProductDetailsUseCase.Param,
) : FlowCollector<ProductCoreResponse?> {
    override suspend fun emit(value: ProductCoreResponse?) {
        val sku = params.sku
        // A non-null cached value is mapped without any repository call. For null, only the first
        // value of getProductCore is taken, and first() throws if that flow ends empty.
        val details =
            value?.toDetails() ?: useCase.productDetailsRepository.getProductCore(sku)
                .first()
                .also { cached ->
                    useCase.productDetailsRepository.cacheProductDetails(sku, cached)
                }.toDetails()

        // A details object without a style keeps a null style, because
        // updateProductStyleWithImageSet returns null then.
        details.copy(style = useCase.updateProductStyleWithImageSet(details, sku)).also {
            collector.emit(it)
        }
    }

    /**
     * A response without a style maps with a null style; otherwise the style is converted along
     * with its own image URL.
     */
    private fun ProductCoreResponse.toDetails(): ProductDetails =
        toProductDetails(style?.toProductStyle(style?.imageUrl))
}
