package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A product line for the (legacy) cart: product, quantity, size entry type, ship or pick-up store.
 */
data class CartAddWS(
    var productId: String = "",
    var productQuantity: Int = 1,
    var pickupStore: String? = null,
    var entryType: String? = null,
    var fulfillmentMode: String? = null,
    var additionalAttributes: CartAddAdditionalAttributesWS? = null,
    var sellableUnitCode: String? = null,
    var pickUpStoreCode: String? = null,
    var oneTimeReordererAttributes: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CartAddWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartAddWS> = ParcelJson.creator(CartAddWS::class.java)
    }
}
