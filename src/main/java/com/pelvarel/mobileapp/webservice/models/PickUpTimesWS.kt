/*
 * Holds a pickup window's start and end as unparsed strings, parcelled through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class PickUpTimesWS(
    val startsAt: String? = null,
    val endsAt: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PickUpTimesWS::class.java)
    companion object {
        // Android finds CREATOR as a static field by name, and @JvmField provides that field.
        @JvmField
        val CREATOR: Parcelable.Creator<PickUpTimesWS> = ParcelJson.creator(PickUpTimesWS::class.java)
    }
}
