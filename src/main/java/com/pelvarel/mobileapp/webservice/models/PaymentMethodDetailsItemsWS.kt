/*
 * An id and name pair; both are nullable, and equality compares both.
 */
package com.pelvarel.mobileapp.webservice.models

data class PaymentMethodDetailsItemsWS(
    val id: String? = null,
    val name: String? = null
)
