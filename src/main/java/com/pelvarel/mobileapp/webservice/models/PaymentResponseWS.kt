/*
 * Wraps the payments list, which is null when absent rather than an empty list.
 */
package com.pelvarel.mobileapp.webservice.models

data class PaymentResponseWS(
    val payments: List<PaymentWS>? = null
)
