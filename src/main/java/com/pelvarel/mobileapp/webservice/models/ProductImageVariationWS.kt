/*
 * Parcels an image code together with its nullable list of ProductImageWS entries, writing the
 * code string, then a 0/1 presence flag for the list, then its size and each element. Creator
 * reads in that same order and rebuilds the elements through ProductImageWS.CREATOR.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class ProductImageVariationWS(
    val code: String?,
    val variations: List<ProductImageWS>?): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        if (variations == null) {
            out.writeInt(0)
        } else {
            // An empty list writes 1 then 0, so it reads back as empty rather than null.
            out.writeInt(1)
            out.writeInt(variations.size)
            for (item in variations) {
                item.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProductImageVariationWS> = Creator()
    }

    class Creator : Parcelable.Creator<ProductImageVariationWS> {
        override fun createFromParcel(parcel: Parcel): ProductImageVariationWS {
            return ProductImageVariationWS(
                parcel.readString(),
                if (parcel.readInt() == 0) null
                else (0 until parcel.readInt()).mapTo(ArrayList()) { ProductImageWS.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<ProductImageVariationWS?> = arrayOfNulls(size)
    }
}
