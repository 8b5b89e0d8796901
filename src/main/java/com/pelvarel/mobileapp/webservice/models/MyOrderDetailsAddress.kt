/*
 * Describes an order address: either a postal address with a ready-made formattedAddress, or a
 * store pick-up named by storeName. It is the type of LineItemWS.addressLocation, and it parcels
 * itself as a single JSON string through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * isSameCompany and isStorePickUp are the only non-null fields and default to false; the other
 * thirteen are nullable strings.
 */
data class MyOrderDetailsAddress(
    val firstName: String? = null,
    val lastName: String? = null,
    val street1: String? = null,
    val street2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val countryName: String? = null,
    val countryCode: String? = null,
    val phone: String? = null,
    val addressTitle: String? = null,
    val formattedAddress: String? = null,
    val isSameCompany: Boolean = false,
    val isStorePickUp: Boolean = false,
    val storeName: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, MyOrderDetailsAddress::class.java)
    companion object {
        // CREATOR reads the string back; if the parcel holds null instead, it parses an empty JSON
        // object, so an address with unset fields is returned rather than null.
        @JvmField
        val CREATOR: Parcelable.Creator<MyOrderDetailsAddress> = ParcelJson.creator(MyOrderDetailsAddress::class.java)
    }
}
