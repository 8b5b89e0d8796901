package com.pelvarel.mobileapp.analytics.models

import com.squareup.moshi.Json

/**
 * One product of an Adobe Target recommendation offer. Prices come as display text with the
 * currency sign first ("$110.00").
 */
data class TargetRecommendationProduct(
    @Json(name = "productCode") val productCode: String? = null,
    @Json(name = "sku") val sku: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "imageUrl") val imageUrl: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "listPrice") val listPrice: String? = null,
    @Json(name = "price") val price: String? = null,
    @Json(name = "priceNet") val priceNet: String? = null,
    @Json(name = "isNew") val isNew: Boolean = false,
    @Json(name = "onSale") val onSale: Boolean = false,
    @Json(name = "isLaunch") val isLaunch: Boolean = false
)
