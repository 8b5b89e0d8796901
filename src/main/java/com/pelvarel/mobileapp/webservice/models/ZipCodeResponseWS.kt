package com.pelvarel.mobileapp.webservice.models

data class ZipCodeResponseWS(
    val result: String? = null,
    val paymentAddress: AddressVerificationResultWS? = null,
    val deliveryAddress: AddressVerificationResultWS? = null,
    val suggestedAddresses: List<SuggestedAddressWS>? = null
)
