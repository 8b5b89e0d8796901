/*
 * Holds a nullable name and url, both defaulting to null, and makes them Parcelable by writing the
 * two strings in order. createFromParcel reads them back in the same order, so changing the order
 * on either side would swap the fields.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class HomeNavLinksWS(val name: String? = null, val url: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(url)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeNavLinksWS> =
            object : Parcelable.Creator<HomeNavLinksWS> {
                override fun createFromParcel(parcel: Parcel): HomeNavLinksWS {
                    return HomeNavLinksWS(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<HomeNavLinksWS?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
