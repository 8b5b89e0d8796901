/*
 * A sku with a quantity and a price; every field is nullable and none is checked.
 */
package com.pelvarel.mobileapp.webservice.models

data class PotentialLoyaltyPointsWS(
    val sku: String? = null,
    val quantity: Int? = null,
    val price: Double? = null
)
