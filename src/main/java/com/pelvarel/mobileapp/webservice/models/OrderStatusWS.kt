/*
 * Groups an order number with an e-mail and a postal code, all nullable.
 */
package com.pelvarel.mobileapp.webservice.models

data class OrderStatusWS(
    val orderNumber: String? = null,
    val email: String? = null,
    val postalCode: String? = null
)
