package com.pelvarel.mobileapp.webservice.models

/**
 * Number of units in the shopper's cart.
 */
data class CCoreCartItemCountWS(
    val totalItemCount: Int? = null,
    val totalUnitCount: Int? = null
)
