package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class SizeBySizeSystemWS(
    val us: String? = null,
    val eu: String? = null,
    val uk: String? = null,
    var selectedRegion: String? = null,
    /** How this size can be entered for a release: "store" pick-up, "online" ship-to-me. */
    val participating: List<String>? = null
) : Parcelable {
    /** Same size in every size system (the chosen region doesn't matter). */
    fun areSizesEqual(other: SizeBySizeSystemWS?): Boolean = other != null && us == other.us && eu == other.eu && uk == other.uk
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, SizeBySizeSystemWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SizeBySizeSystemWS> = ParcelJson.creator(SizeBySizeSystemWS::class.java)
    }
}
