package com.pelvarel.mobileapp.webservice.models

data class ShippingAddressWS(
    val shippingAddress: AddressWS? = null,
    val saveInAddressBook: Boolean? = null
)
