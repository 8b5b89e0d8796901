/*
 * Adds a PayPal payment from a nonce, a checkout type, a type and details.
 */
package com.pelvarel.mobileapp.webservice.models

data class CCoreAddPayPalWS(
    val nonce: String? = null,
    val checkoutType: String? = null,
    val type: String? = null,
    val details: CCorePayPalDetailsWS? = null
)
