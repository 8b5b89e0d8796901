/*
 * A cart address in flat form: region and country come as separate name and isocode strings rather
 * than nested objects, and both id and addressId are carried.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * isShipping and isBilling are the only var fields and can be changed after the object is built,
 * while the val flags shippingAddress and billingAddress keep their built values.
 */
data class CCoreCartAddressWS(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val id: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val cellPhone: String? = null,
    val postalCode: String? = null,
    val town: String? = null,
    val regionFPO: String? = null,
    val billingAddress: Boolean? = null,
    val shippingAddress: Boolean? = null,
    val recordType: String? = null,
    val residential: Boolean? = null,
    val regionName: String? = null,
    val regionIsocode: String? = null,
    val regionIsocodeShort: String? = null,
    val countryName: String? = null,
    val countryIsocode: String? = null,
    val city: String? = null,
    val addressId: String? = null,
    var isShipping: Boolean? = null,
    var isBilling: Boolean? = null,
    val setAsDefaultBilling: Boolean? = null,
    val setAsDefaultShipping: Boolean? = null,
    val addressType: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartAddressWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartAddressWS> = ParcelJson.creator(CCoreCartAddressWS::class.java)
    }
}
