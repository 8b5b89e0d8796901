/*
 * Carries display data for an out-of-stock product and passes it between Android components as a
 * Parcelable. writeToParcel and CREATOR must write and read fields in the same order. Each
 * nullable Double travels as a presence flag followed by its value.
 */
package com.pelvarel.mobileapp.universalapplication.storage.models

import android.os.Parcel
import android.os.Parcelable

data class PCoreOutOfStock(
    var name: String? = null,
    var color: String? = null,
    var gender: String? = null,
    var listPrice: Double? = null,
    var salePrice: Double? = null,
    var formattedSalePrice: String? = null,
    var formattedListPrice: String? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCoreOutOfStock> = object :
            Parcelable.Creator<PCoreOutOfStock> {
            override fun createFromParcel(parcel: Parcel): PCoreOutOfStock {
                return PCoreOutOfStock(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<PCoreOutOfStock?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeString(color)
        writeString(gender)
        // For example, listPrice 19.5 is written as 1 followed by 19.5, while a null listPrice is
        // written as 0 with no double after it.
        if (listPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(listPrice!!)
        }
        if (salePrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(salePrice!!)
        }
        writeString(formattedSalePrice)
        writeString(formattedListPrice)
    }
}
