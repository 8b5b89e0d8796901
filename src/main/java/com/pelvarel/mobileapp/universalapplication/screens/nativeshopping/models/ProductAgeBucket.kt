/*
 * Makes one age bucket Parcelable by hand, so it can travel in a Bundle or Intent.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One age range (e.g. grade school, toddler) offered for a colourway; sku is the colourway's sku.
 */
class ProductAgeBucket(
    var value: String?,
    var sku: String,
    var isAgeBucketSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: value, then sku, then the
        // flag as 1 or 0.
        parcel.writeString(value)
        parcel.writeString(sku)
        parcel.writeInt(if (isAgeBucketSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductAgeBucket> {
        override fun createFromParcel(parcel: Parcel) =
            ProductAgeBucket(parcel.readString(), parcel.readString().orEmpty(), parcel.readInt() == 1)

        override fun newArray(size: Int): Array<ProductAgeBucket?> = arrayOfNulls(size)
    }
}
