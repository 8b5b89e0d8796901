/*
 * Parcels three nullable strings for one image (alt text, format and url), relying on Parcel's
 * string null handling, so no presence flags are needed.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class ProductImageWS(
    val altText: String?,
    val format: String?,
    val url: String?): Parcelable{

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(altText)
        out.writeString(format)
        out.writeString(url)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProductImageWS> = Creator()
    }

    class Creator : Parcelable.Creator<ProductImageWS> {
        /**
         * The reads must stay in the order altText, format, url to match writeToParcel; the named
         * arguments only label them.
         */
        override fun createFromParcel(parcel: Parcel) =
            ProductImageWS(
                altText = parcel.readString(),
                format = parcel.readString(),
                url = parcel.readString()
            )

        override fun newArray(size: Int): Array<ProductImageWS?> = arrayOfNulls(size)
    }
}
