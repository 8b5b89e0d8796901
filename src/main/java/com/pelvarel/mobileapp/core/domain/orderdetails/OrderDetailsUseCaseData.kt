/*
 * Identifies an order by its number together with an order email.
 */
package com.pelvarel.mobileapp.core.domain.orderdetails

data class OrderDetailsUseCaseData(
    val orderNumber: String,
    val orderEmail: String,
)
