/*
 * Holds one size of a colourway and carries it between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, because a
 * Parcel is read back strictly in the order it was written. Booleans travel as the ints 1 or 0,
 * and the two prices are nested Parcelables.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models

import android.os.Parcel
import android.os.Parcelable
import com.pelvarel.mobileapp.webservice.models.PriceWS

/**
 * One size of a colourway, made from a sellable unit: id and code are the sellable unit code that
 * goes to the cart, size is the size label.
 */
class ProductSize(
    var id: String?,
    var code: String?,
    var size: String?,
    var price: PriceWS?,
    var priceNet: PriceWS?,
    var stockLevelStatus: String?,
    var singleStoreInventory: Boolean = false,
    var barCode: String?,
    var isProductSizeSelected: Boolean = false,
    var isProductSizeEnabled: Boolean = true
) : Parcelable {

    /**
     * The write order here is the read order in createFromParcel, so adding or moving a field
     * means changing both in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(code)
        parcel.writeString(size)
        parcel.writeParcelable(price, flags)
        parcel.writeParcelable(priceNet, flags)
        parcel.writeString(stockLevelStatus)
        // A Boolean goes out as 1 or 0 and comes back through == 1, so any other int would read as
        // false.
        parcel.writeInt(if (singleStoreInventory) 1 else 0)
        parcel.writeString(barCode)
        parcel.writeInt(if (isProductSizeSelected) 1 else 0)
        parcel.writeInt(if (isProductSizeEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductSize> {
        override fun createFromParcel(parcel: Parcel) = ProductSize(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(PriceWS::class.java.classLoader),
            parcel.readParcelable(PriceWS::class.java.classLoader),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<ProductSize?> = arrayOfNulls(size)
    }
}
