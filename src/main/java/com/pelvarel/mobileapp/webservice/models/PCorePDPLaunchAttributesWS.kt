/*
 * Marks whether a style is a launch product and when it launches, parceled as JSON through
 * ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * launchDate stays the server's string; nothing here parses it.
 */
data class PCorePDPLaunchAttributesWS(
    val launchProduct: Boolean? = null,
    val launchDate: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PCorePDPLaunchAttributesWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCorePDPLaunchAttributesWS> = ParcelJson.creator(PCorePDPLaunchAttributesWS::class.java)
    }
}
