/*
 * Serializable analytics payload holding an optional SKU under the key sku, defaulting to null.
 */
package com.pelvarel.mobileapp.core.domain.plp.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VariantOptionsUiAnalytic(
    @SerialName("sku")
    val sku: String? = null,
)
