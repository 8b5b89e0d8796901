/*
 * Holds one service error entry with an optional integer code and four nullable strings. It is
 * serialized to a Parcel with the code first.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartServiceErrorsWS
(
        val code: Int?,
        val details: String?,
        val message: String?,
        val reason: String?,
        val type: String?
) : Parcelable
{
    // The code is stored as a presence flag plus a value, since a bare int cannot express null.
    // code = 0 writes 1, 0 and reads back as 0, which stays distinct from null, written as a lone
    // 0.
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        // The write order must match the constructor's read order: flag and code first, then the
        // strings in declaration order.
        if(code == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        parcel.writeString(details)
        parcel.writeString(message)
        parcel.writeString(reason)
        parcel.writeString(type)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CCoreCartServiceErrorsWS> {
        override fun createFromParcel(parcel: Parcel): CCoreCartServiceErrorsWS
        {
            return CCoreCartServiceErrorsWS(parcel)
        }

        override fun newArray(size: Int): Array<CCoreCartServiceErrorsWS?>
        {
            return arrayOfNulls(size)
        }
    }
}
