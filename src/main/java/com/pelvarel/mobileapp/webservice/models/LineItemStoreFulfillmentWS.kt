package com.pelvarel.mobileapp.webservice.models

/**
 * The store that fulfils a line item (pick-up or ship-to-store) and its address.
 */
data class LineItemStoreFulfillmentWS(
    val storeAddress: LineItemStoreAddressWS? = null
)

data class LineItemStoreAddressWS(
    val companyName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val addressLine1: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postalCode: String? = null,
    val phoneNumber: String? = null
)
