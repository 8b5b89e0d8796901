/*
 * One sort option, with its code, display name and selected flag, parcelled through ParcelJson;
 * selected is nullable, so null and false differ.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class SortWS(
    val code: String? = null,
    val name: String? = null,
    val selected: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, SortWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortWS> = ParcelJson.creator(SortWS::class.java)
    }
}
