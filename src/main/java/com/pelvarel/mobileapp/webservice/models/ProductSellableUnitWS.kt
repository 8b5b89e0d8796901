/*
 * Describes one sellable unit of a product: its code, stock status, variant attributes, gross and
 * net PriceWS, and store availability. Its writeToParcel hands this whole object, nested prices
 * and attributes included, to ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * sizeAvailableInStores is non-null and defaults to false, unlike singleStoreInventory, which can
 * be null.
 */
data class ProductSellableUnitWS(
    val code: String? = null,
    val stockLevelStatus: String? = null,
    val attributes: List<ProductVariantAttributeWS>? = null,
    val price: PriceWS? = null,
    val priceNet: PriceWS? = null,
    val singleStoreInventory: Boolean? = null,
    val barCode: String? = null,
    val poExpectDate: String? = null,
    val sizeAvailableInStores: Boolean = false,
    val sizeAvailableInStoresMessage: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, ProductSellableUnitWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductSellableUnitWS> = ParcelJson.creator(ProductSellableUnitWS::class.java)
    }
}
