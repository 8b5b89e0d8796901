package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A postal address of the customer (address book, shipping, billing).
 */
data class AddressWS(
    var billingAddress: Boolean? = null,
    var country: CountryWS? = null,
    var defaultAddress: Boolean? = null,
    var email: String? = null,
    var firstName: String? = null,
    var formattedAddress: String? = null,
    var id: String? = null,
    var isFPO: Boolean? = null,
    var lastName: String? = null,
    var line1: String? = null,
    var line2: String? = null,
    var phone: String? = null,
    var postalCode: String? = null,
    var region: RegionWS? = null,
    var regionFPO: String? = null,
    var setAsBilling: Boolean? = null,
    var setAsDefaultBilling: Boolean? = null,
    var setAsDefaultShipping: Boolean? = null,
    var residential: Boolean? = null,
    var shippingAddress: Boolean? = null,
    var town: String? = null,
    var recordType: String? = null,
    var visibleInAddressBook: Boolean? = null,
    var companyName: String? = null,
    /** The region's short code (e.g. "NY"), sent with new and edited addresses. */
    var regionCode: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, AddressWS::class.java)

    /** Same postal address (names, lines, town, postal code, region and country). */
    fun isSameAddressAs(other: AddressWS?): Boolean = other != null && firstName == other.firstName && lastName == other.lastName && line1 == other.line1 && line2 == other.line2 && town == other.town && postalCode == other.postalCode && region?.isocode == other.region?.isocode && country?.isocode == other.country?.isocode

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressWS> = ParcelJson.creator(AddressWS::class.java)
    }
}
