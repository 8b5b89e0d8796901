package com.pelvarel.mobileapp.webservice.models

/**
 * A ship-to address of an order; line items point at it through their shipToIndex.
 */
data class OrderShipAddressWS(
    val index: Int? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val street1: String? = null,
    val street2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val countryName: String? = null,
    val countryCode: String? = null,
    val phone: String? = null
)
