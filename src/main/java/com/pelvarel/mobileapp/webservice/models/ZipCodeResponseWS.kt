package com.pelvarel.mobileapp.webservice.models

/** The place of a zip code: its city and state (region code). */
data class ZipCodeResponseWS(
    val city: String? = null,
    val state: String? = null,
    val result: String? = null,
    val paymentAddress: AddressVerificationResultWS? = null,
    val deliveryAddress: AddressVerificationResultWS? = null,
    val suggestedAddresses: List<SuggestedAddressWS>? = null
)
