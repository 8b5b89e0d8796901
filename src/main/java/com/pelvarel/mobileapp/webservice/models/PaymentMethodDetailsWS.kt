/*
 * Describes one payment method detail: its key, type, optional flag and item list.
 */
package com.pelvarel.mobileapp.webservice.models

data class PaymentMethodDetailsWS(
    val key: String? = null,
    val type: String? = null,
    val optional: Boolean? = null,
    val items: List<PaymentMethodDetailsItemsWS>? = null
)
