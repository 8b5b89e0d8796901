/*
 * Holds a PayPal address as nullable, Serializable fields in two independent sets; postalCode and
 * postalcode are distinct properties, and filling one set leaves the other null.
 */
package com.pelvarel.mobileapp.webservice.models

import java.io.Serializable

data class PaypalAddressWS(
    val recipientName: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val locality: String? = null,
    val region: String? = null,
    val postalCode: String? = null,
    val countryCodeAlpha2: String? = null,
    // The form the PayPal express checkout request sends (PayPalManager.handleNonce).
    val address: String? = null,
    val area: String? = null,
    val city: String? = null,
    val country: String? = null,
    val district: String? = null,
    val postalcode: String? = null,
    val province: String? = null
) : Serializable
