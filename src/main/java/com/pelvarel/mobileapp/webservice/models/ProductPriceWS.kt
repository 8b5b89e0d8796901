/*
 * Parcels a price record of four nullable strings and two nullable Doubles in a fixed order that
 * writeToParcel and Creator share. Strings go through Parcel's own null handling, while each
 * Double is preceded by an int flag, 0 for null and 1 for present.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class ProductPriceWS(
    val currencyIso: String?,
    val formattedOriginalPrice: String?,
    val formattedValue: String?,
    val originalPrice: Double?,
    val priceType: String?,
    val value: Double?): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currencyIso)
        out.writeString(formattedOriginalPrice)
        out.writeString(formattedValue)
        // A missing originalPrice writes just 0, while a value such as 19.99 writes 1 then 19.99,
        // so the reader calls readDouble only after a nonzero flag.
        if (originalPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(originalPrice)
        }
        out.writeString(priceType)
        if (value == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(value)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProductPriceWS> = Creator()
    }

    class Creator : Parcelable.Creator<ProductPriceWS> {
        override fun createFromParcel(parcel: Parcel) =
            ProductPriceWS(
                currencyIso = parcel.readString(),
                formattedOriginalPrice = parcel.readString(),
                formattedValue = parcel.readString(),
                originalPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                priceType = parcel.readString(),
                value = if (parcel.readInt() == 0) null else parcel.readDouble()
            )

        override fun newArray(size: Int): Array<ProductPriceWS?> = arrayOfNulls(size)
    }
}
