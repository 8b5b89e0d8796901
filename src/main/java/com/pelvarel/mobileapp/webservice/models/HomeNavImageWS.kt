package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The picture of a navigation entry: its url (absolute, or a "/content/..." path on the shop's
 * host) and its name, used as the picture's description.
 */
data class HomeNavImageWS(
    val url: String = "",
    val name: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, HomeNavImageWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeNavImageWS> = ParcelJson.creator(HomeNavImageWS::class.java)
    }
}
