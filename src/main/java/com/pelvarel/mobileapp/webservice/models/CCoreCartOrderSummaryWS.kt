/*
 * Models a placed order as the confirmation reads it: number, counts, pricing, people, addresses,
 * fulfilment groupings, promotions, loyalty and the payment answer, whose challenge part may still
 * ask the shopper to follow a redirect. Because it is Parcelable, it can be put in a Bundle or
 * Intent.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Counts are boxed Ints, so a missing count is null, not zero.
 */
data class CCoreCartOrderSummaryWS(
    val orderNumber: String? = null,
    val orderCreationDate: String? = null,
    val cartId: String? = null,
    val totalUnitCount: Int? = null,
    val totalItems: Int? = null,
    val shipItemsQuantity: Int? = null,
    val orderPricing: CCoreCartOrderPricingWS? = null,
    val user: CCoreCartUserWS? = null,
    val shippingAddress: CCoreCartAddressWS? = null,
    val billingAddress: CCoreCartAddressWS? = null,
    val fulfillmentGroupings: List<CCoreCartFulfillmentGroupingsWS>? = null,
    val promotions: CCoreCartPromotionsWS? = null,
    val totalLoyaltyDiscounts: CCoreCartPriceWS? = null,
    val points: String? = null,
    val clientKey: String? = null,
    val payment: CCoreCartOrderPaymentWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartOrderSummaryWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartOrderSummaryWS> = ParcelJson.creator(CCoreCartOrderSummaryWS::class.java)
    }
}
