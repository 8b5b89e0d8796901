/*
 * A shipping address plus a flag for whether to save it in the address book.
 */
package com.pelvarel.mobileapp.webservice.models

data class ShippingAddressWS(
    var shippingAddress: AddressWS? = null,
    var saveInAddressBook: Boolean? = null
)
