/*
 * Holds a PayPal payment result and offers read-only aliases for three of its fields.
 */
package com.pelvarel.mobileapp.webservice.models

import java.io.Serializable

data class PaypalResponseWS(
    val paymentMethodType: String? = null,
    val paypalDetails: PaypaldetailsWS? = null,
    val token: String? = null,
    val type: String? = null
) : Serializable {
    /**
     * These are computed on each read, so they are not part of equals, copy or toString.
     */
    val details: PaypaldetailsWS? get() = paypalDetails
    val nonce: String? get() = token
    val checkoutType: String? get() = paymentMethodType
}
