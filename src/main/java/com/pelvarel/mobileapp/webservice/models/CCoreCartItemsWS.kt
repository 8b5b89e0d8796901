/*
 * Models one cart line from the cart service: SKU, size, quantity, prices, product details, its
 * pick-up store and the delivery modes offered for it. toStoreKey groups such lines by
 * pickupStoreId, else by the store's display name.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property but deliveryModes is nullable; deliveryModes defaults to an empty list.
 */
data class CCoreCartItemsWS(
    val cartItemId: String? = null,
    val sku: String? = null,
    val name: String? = null,
    val size: String? = null,
    val quantity: Int? = null,
    val colorway: String? = null,
    val gender: String? = null,
    val fulfillmentType: String? = null,
    val freeShipping: Boolean? = null,
    val excludedFromDiscount: Boolean? = null,
    val priceData: CCoreCartPriceWS? = null,
    val productInfo: CCoreCartProductDetailsWS? = null,
    val deliveryPointOfService: CCoreCartDeliveryPointOfServiceWS? = null,
    val pickupStoreId: String? = null,
    val deliveryModes: List<CCoreCartDeliveryModesWS> = emptyList(),
    val giftCardAttributes: CCoreCartGiftCardAttributesWS? = null,
    /** The product's sizes in stock, offered when the line's size is edited. */
    val availableSizes: List<String>? = null,
    val priceNet: CCoreCartPriceWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartItemsWS::class.java)
    companion object {
        // @JvmField exposes CREATOR as the static field that Android's Parcelable lookup requires.
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartItemsWS> = ParcelJson.creator(CCoreCartItemsWS::class.java)
    }
}
