/*
 * Holds a non-null query and sort string and passes them between Android components as a
 * Parcelable, writing query first and then sort.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class HomeNavSearchWS(
    val query: String,
    val sort: String
) : Parcelable
{

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(query)
        out.writeString(sort)
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeNavSearchWS> =
            object : Parcelable.Creator<HomeNavSearchWS> {
                // The !! assertions throw a NullPointerException if the parcel holds a null string
                // at either position, because the fields cannot be null.
                override fun createFromParcel(parcel: Parcel): HomeNavSearchWS {
                    return HomeNavSearchWS(
                        parcel.readString()!!,
                        parcel.readString()!!)
                }
                override fun newArray(size: Int): Array<HomeNavSearchWS?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
