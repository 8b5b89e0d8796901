/*
 * An activity entry with its name, points and description; it is parcelable so it can be put in a
 * Bundle.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class BaseExtraDataWS(
    val activityName: String? = null,
    val points: Int? = null,
    val description: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, BaseExtraDataWS::class.java)
    companion object {
        // Both directions of parceling go through ParcelJson with BaseExtraDataWS; @JvmField makes
        // CREATOR the static field Android needs.
        @JvmField
        val CREATOR: Parcelable.Creator<BaseExtraDataWS> = ParcelJson.creator(BaseExtraDataWS::class.java)
    }
}
