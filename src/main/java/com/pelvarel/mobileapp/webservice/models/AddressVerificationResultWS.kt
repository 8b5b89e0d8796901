/*
 * The result of an address check: decision, record type, suggested corrections and errors; all of
 * them may be null.
 */
package com.pelvarel.mobileapp.webservice.models

data class AddressVerificationResultWS(
    val state: String? = null,
    val city: String? = null,
    val recordType: String? = null,
    val decision: String? = null,
    val suggestedAddresses: List<SuggestedAddressWS>? = null,
    val errors: List<ErrorWS>? = null
)
