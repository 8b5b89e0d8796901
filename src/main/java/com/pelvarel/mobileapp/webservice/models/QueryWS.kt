/*
 * Wraps one nullable query value and can be put in a Parcel, with both writing and CREATOR
 * delegated to ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class QueryWS(
    val value: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, QueryWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueryWS> = ParcelJson.creator(QueryWS::class.java)
    }
}
