/*
 * The address book: all addresses, the two defaults, and additionalAddress, which defaults to an
 * empty list rather than null.
 */
package com.pelvarel.mobileapp.webservice.models

data class AddressListWS(
    val addresses: List<AddressWS>? = null,
    val defaultBillingAddress: AddressWS? = null,
    val defaultShippingAddress: AddressWS? = null,
    val additionalAddress: List<AddressWS> = emptyList()
)
