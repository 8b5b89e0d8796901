package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One product line of a Cart Core fulfilment grouping: the product, quantity, price and the
 * delivery mode chosen for it.
 */
data class CCoreCartOrderEntryWS(
    val productDetails: CCoreCartProductDetailsWS? = null,
    val quantity: Int? = null,
    val priceData: CCoreCartPriceWS? = null,
    val deliveryMode: CCoreCartDeliveryModesWS? = null,
    val productInfo: AirshipCartWS? = null,
    val storeAddress: CCoreCartDeliveryPointOfServiceWS? = null,
    val fulfillment: CCoreCartOrderEntryFulfillmentWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartOrderEntryWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartOrderEntryWS> = ParcelJson.creator(CCoreCartOrderEntryWS::class.java)
    }
}
