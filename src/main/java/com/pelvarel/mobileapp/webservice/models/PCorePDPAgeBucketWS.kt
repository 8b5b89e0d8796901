/*
 * Holds an age bucket with its code, name and sku, parceled as one JSON string through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class PCorePDPAgeBucketWS(
    val code: String? = null,
    val name: String? = null,
    val sku: String? = null,
    val ageBucket: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PCorePDPAgeBucketWS::class.java)
    companion object {
        // newArray builds a typed PCorePDPAgeBucketWS array by reflection, so Android can read
        // arrays of this model.
        @JvmField
        val CREATOR: Parcelable.Creator<PCorePDPAgeBucketWS> = ParcelJson.creator(PCorePDPAgeBucketWS::class.java)
    }
}
