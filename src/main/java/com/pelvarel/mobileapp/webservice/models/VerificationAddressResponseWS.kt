package com.pelvarel.mobileapp.webservice.models

data class VerificationAddressResponseWS(
    val result: String? = null,
    val decision: String? = null,
    val paymentAddress: AddressVerificationResultWS? = null,
    val deliveryAddress: AddressVerificationResultWS? = null,
    val suggestedAddresses: List<SuggestedAddressWS>? = null,
    val errors: List<ErrorWS>? = null
)
