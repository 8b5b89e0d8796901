/*
 * An edit to a legacy cart entry, found by entryNumber: quantity, store, size and SKU.
 */
package com.pelvarel.mobileapp.webservice.models

data class CartEditWS(
    val entryNumber: Long? = null,
    val productId: String? = null,
    val quantity: Int? = null,
    val pickupStore: String? = null,
    val size: String? = null,
    val skuId: String? = null
)
