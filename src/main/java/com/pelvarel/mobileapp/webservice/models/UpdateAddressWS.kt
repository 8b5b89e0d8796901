package com.pelvarel.mobileapp.webservice.models

/**
 * Body of an address change (PUT of one address of the customer's address book): the address
 * fields, its default billing/shipping flags and its type.
 */
data class UpdateAddressWS(
    var billingAddress: Boolean? = null,
    val country: CountryWS? = null,
    val defaultAddress: Boolean? = null,
    val email: String? = null,
    val firstName: String? = null,
    val formattedAddress: String? = null,
    val id: String? = null,
    val lastName: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val phone: String? = null,
    val postalCode: String? = null,
    val region: RegionWS? = null,
    val setAsBilling: Boolean? = null,
    val setAsDefaultBilling: Boolean? = null,
    val setAsDefaultShipping: Boolean? = null,
    var shippingAddress: Boolean? = null,
    val town: String? = null,
    val visibleInAddressBook: Boolean? = null,
    val addressType: String? = null,
    val isFPO: Boolean? = null,
    val regionFPO: String? = null,
    val companyName: String? = null,
    val regionCode: String? = null
)
