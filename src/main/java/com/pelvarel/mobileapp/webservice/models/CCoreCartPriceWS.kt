/*
 * Holds a cart price with currency, display strings and raw numbers, and moves it through a
 * Parcel. The strings are written directly because Parcel.writeString accepts null. Each nullable
 * Double is preceded by a presence flag.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartPriceWS
(
        val currencyIso: String?,
        val formattedOriginalPrice: String?,
        val formattedValue: String?,
        val originalPrice: Double?,
        val value: Double?
) : Parcelable
{
    // For example, originalPrice = null and value = 9.5 writes 0, then 1 followed by 9.5. Reading
    // sees 0 and skips to the next flag, then reads 1 and the double.
    constructor(parcel: Parcel) : this (
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(currencyIso)
        parcel.writeString(formattedOriginalPrice)
        parcel.writeString(formattedValue)
        if (originalPrice == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            parcel.writeDouble(originalPrice)
        }
        if (value == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CCoreCartPriceWS> {
        override fun createFromParcel(parcel: Parcel): CCoreCartPriceWS
        {
            return CCoreCartPriceWS(parcel)
        }

        override fun newArray(size: Int): Array<CCoreCartPriceWS?>
        {
            return arrayOfNulls(size)
        }
    }
}
