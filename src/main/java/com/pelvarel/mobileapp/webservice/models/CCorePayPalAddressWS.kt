/*
 * An address in PayPal's shape, with a two-letter country code, region and address type.
 */
package com.pelvarel.mobileapp.webservice.models

data class CCorePayPalAddressWS(
    val recipientName: String? = null,
    val locality: String? = null,
    val line1: String? = null,
    val postalCode: String? = null,
    val countryCodeAlpha2: String? = null,
    val region: String? = null,
    val addressType: String? = null
)
