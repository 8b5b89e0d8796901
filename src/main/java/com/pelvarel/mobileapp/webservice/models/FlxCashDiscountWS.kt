/*
 * Parcels a discount made of a currency code, a display string and an integer value, all non-null.
 * Writing and reading follow the same three-slot order.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class FlxCashDiscountWS(
    val currencyISO: String,
    val formattedValue: String,
    val value: Int
) : Parcelable {
    /**
     * The !! operator makes reading throw if a string slot holds null, so any writer must supply
     * both strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyISO)
        parcel.writeString(formattedValue)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FlxCashDiscountWS> {
        override fun createFromParcel(parcel: Parcel): FlxCashDiscountWS {
            return FlxCashDiscountWS(parcel)
        }

        override fun newArray(size: Int): Array<FlxCashDiscountWS?> {
            return arrayOfNulls(size)
        }
    }
}
