package com.pelvarel.mobileapp.webservice.models

import java.io.Serializable

/**
 * A postal address of the customer (address book, shipping, billing).
 */
data class AddressWS(
    val billingAddress: Boolean? = null,
    val country: CountryWS? = null,
    val defaultAddress: Boolean? = null,
    val email: String? = null,
    val firstName: String? = null,
    val formattedAddress: String? = null,
    val id: String? = null,
    val isFPO: Boolean? = null,
    val lastName: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val phone: String? = null,
    val postalCode: String? = null,
    val region: RegionWS? = null,
    val regionFPO: String? = null,
    val setAsBilling: Boolean? = null,
    val setAsDefaultBilling: Boolean? = null,
    val setAsDefaultShipping: Boolean? = null,
    val residential: Boolean? = null,
    val shippingAddress: Boolean? = null,
    val town: String? = null,
    val recordType: String? = null,
    val visibleInAddressBook: Boolean? = null
) : Serializable {
    /** Same postal address (names, lines, town, postal code, region and country). */
    fun isSameAddressAs(other: AddressWS?): Boolean = other != null && firstName == other.firstName && lastName == other.lastName && line1 == other.line1 && line2 == other.line2 && town == other.town && postalCode == other.postalCode && region?.isocode == other.region?.isocode && country?.isocode == other.country?.isocode
}
