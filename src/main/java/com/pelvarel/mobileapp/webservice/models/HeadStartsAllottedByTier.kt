/*
 * Holds three nullable Int values named X1, X2 and X3, carries them across Android Parcels, and
 * picks one of them by a tier string. Each value is written as a presence flag, followed by the
 * int when it is present. CREATOR reads the three values back in the same order.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

import com.pelvarel.mobileapp.core.extensions.checkForNull

class HeadStartsAllottedByTier(val X1: Int?,
                               val X2: Int?,
                               val X3: Int?) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (X1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(X1)
        }
        if (X2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(X2)
        }
        if (X3 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(X3)
        }
    }

    /**
     * Matching is exact against the six listed strings, so only "X1"/"x1", "X2"/"x2" and "X3"/"x3"
     * select a field. Any other input, such as "X4", "" or " X1", returns 0 without touching the
     * fields. A matched field goes through checkForNull to become a non-null Int.
     */
    fun getHeadStartAllottedBySpecificTier(tier: String) : Int {
        return when(tier) {
            "X1" ->  X1.checkForNull()
            "X2" ->  X2.checkForNull()
            "X3" ->  X3.checkForNull()
            "x1" ->  X1.checkForNull()
            "x2" ->  X2.checkForNull()
            "x3" ->  X3.checkForNull()
            else -> 0
        }
    }

    override fun describeContents(): Int {
        return 0
    }



    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HeadStartsAllottedByTier> =
            object : Parcelable.Creator<HeadStartsAllottedByTier> {
                override fun createFromParcel(parcel: Parcel): HeadStartsAllottedByTier {
                    return HeadStartsAllottedByTier(

                        if (parcel.readInt() == 0)
                            null
                        else
                            parcel.readInt(),

                        if (parcel.readInt() == 0)
                            null
                        else
                            parcel.readInt(),

                        if (parcel.readInt() == 0)
                            null
                        else
                            parcel.readInt()
                    )
                }
                override fun newArray(size: Int): Array<HeadStartsAllottedByTier?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
