/*
 * A loyalty points reply for one sku; the points arrive as a string.
 */
package com.pelvarel.mobileapp.webservice.models

data class PotentialLoyaltyPointsResponseWS(
    val points: String? = null,
    val sku: String? = null
)
