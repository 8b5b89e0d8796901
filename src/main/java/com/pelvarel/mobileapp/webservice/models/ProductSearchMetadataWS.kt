/*
 * Parcels a single storeProductSearch flag as one int, 1 for true and 0 for false. The creator
 * treats any nonzero int as true, and the flag defaults to false when no value is given.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class ProductSearchMetadataWS(var storeProductSearch: Boolean = false) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (storeProductSearch) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProductSearchMetadataWS> = Creator()
    }

    class Creator : Parcelable.Creator<ProductSearchMetadataWS> {
        override fun createFromParcel(parcel: Parcel) = ProductSearchMetadataWS(parcel.readInt() != 0)

        override fun newArray(size: Int): Array<ProductSearchMetadataWS?> = arrayOfNulls(size)
    }
}
