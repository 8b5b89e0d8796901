/*
 * A store address with lines, town, postal code and phone, plus a nested RegionWS and CountryWS.
 * It parcels through ParcelJson, even though RegionWS itself is Serializable rather than
 * Parcelable.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class SCoreStoreAddressWS(
    val line1: String? = null,
    val line2: String? = null,
    val town: String? = null,
    val postalCode: String? = null,
    val phone: String? = null,
    val region: RegionWS? = null,
    val country: CountryWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, SCoreStoreAddressWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SCoreStoreAddressWS> = ParcelJson.creator(SCoreStoreAddressWS::class.java)
    }
}
