package com.pelvarel.mobileapp.webservice.models

data class ValidateEuropeAddressWS(
    val searchString: String? = null,
    val country: CountryWS? = null,
    val extras: Map<String, String>? = null
)
