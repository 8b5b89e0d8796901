/*
 * Supplies product details for a sku by collecting the cached-details flow through
 * ProductDetailsCollector, which fills cache misses and calls back into
 * updateProductStyleWithImageSet. That method chooses an image folder from the stored country
 * preference and builds the main and per-item image URLs from it. isCachedAvailable checks the
 * same cache without any fetching.
 */
package com.pelvarel.mobileapp.core.domain.pdp.usecase

import com.pelvarel.mobileapp.core.common.countries
import com.pelvarel.mobileapp.core.common.usecase.DefaultUseCase
import com.pelvarel.mobileapp.core.data.pdp.model.ImageUrl
import com.pelvarel.mobileapp.core.data.pdp.repository.ProductDetailsRepository
import com.pelvarel.mobileapp.core.domain.pdp.model.ProductDetails
import com.pelvarel.mobileapp.core.domain.pdp.model.ProductStyle
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

class ProductDetailsUseCase @Inject constructor(
    val productDetailsRepository: ProductDetailsRepository
) : DefaultUseCase<ProductDetails, ProductDetailsUseCase.Param>() {

    override fun run(params: Param): Flow<ProductDetails> {
        return flow {
            // Every cached value, null included, is handed to the collector.
            productDetailsRepository.getCachedProductDetails(params.sku)
                .collect(ProductDetailsCollector(this, this@ProductDetailsUseCase, params))
        }
    }

    internal suspend fun updateProductStyleWithImageSet(
        details: ProductDetails,
        sku: String
    ): ProductStyle? {
        // Reads only the first stored preference, or null if that flow ends without emitting.
        val preferredCountry = productDetailsRepository.observeStoredPreference().firstOrNull()
        // The image folder depends on the stored country preference.
        val countryCode = when (preferredCountry) {
            in countries -> "FLEU"
            else -> "EBFL2"
        }
        // For sku "123" and a preference found in countries, the path ends in FLEU/123.
        val imageUrl = "https://images.shop.example/is/image/$countryCode/$sku"
        // first() waits for the first image set and throws if the flow completes empty.
        val thumbnail = productDetailsRepository.getProductImage(sku, countryCode)
            .first()

        // When details has no style this returns null, even though the preference and image
        // lookups above have already run.
        return details.style?.copy(
            imageUrl = ImageUrl(
                imageUrl,
                thumbnail.set.item.map { "https://images.shop.example/is/image/${it.i.n}" }
            )
        )
    }

    /**
     * False when the cache flow ends empty or its first value is null.
     */
    suspend fun isCachedAvailable(sku: String): Boolean =
        productDetailsRepository.getCachedProductDetails(sku).firstOrNull() != null

    data class Param(val sku: String)
}
