/*
 * A latitude and longitude pair as nullable Doubles, parcelled through ParcelJson; SCoreStoreWS
 * nests it beside its own flat latitude and longitude.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class SCoreGeoPointWS(
    val latitude: Double? = null,
    val longitude: Double? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, SCoreGeoPointWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SCoreGeoPointWS> = ParcelJson.creator(SCoreGeoPointWS::class.java)
    }
}
