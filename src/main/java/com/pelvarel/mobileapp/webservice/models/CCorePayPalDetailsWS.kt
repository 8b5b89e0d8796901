/*
 * PayPal payer details: e-mail, name, payer id, and shipping and billing addresses.
 */
package com.pelvarel.mobileapp.webservice.models

data class CCorePayPalDetailsWS(
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val payerId: String? = null,
    val shippingAddress: CCorePayPalAddressWS? = null,
    val billingAddress: CCorePayPalAddressWS? = null
)
