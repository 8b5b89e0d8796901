/*
 * Serializable holder for supplier SKU strings, empty when absent.
 */
package com.pelvarel.mobileapp.core.data.pdp.model

import kotlinx.serialization.Serializable

@Serializable
data class VendorAttributes(
    val supplierSkus: List<String> = emptyList()
)
