/*
 * Wraps a single non-null Int quantity so it can be passed between Android components as a
 * Parcelable. It is written and read back as one plain int with no presence flag, because the
 * field cannot be null.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class HeadStartRedeemQuantityDataWS(val quantity: Int) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HeadStartRedeemQuantityDataWS> =
            object : Parcelable.Creator<HeadStartRedeemQuantityDataWS> {
                override fun createFromParcel(parcel: Parcel): HeadStartRedeemQuantityDataWS {
                    return HeadStartRedeemQuantityDataWS(parcel.readInt())
                }

                override fun newArray(size: Int): Array<HeadStartRedeemQuantityDataWS?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
