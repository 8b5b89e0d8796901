/*
 * Holds the cart service's cart: lines as CCoreCartItemsWS, totals as CCoreCartPriceWS, addresses,
 * the pick-up person and the user as CCoreCartUserWS, payments, coupons, promotions, fulfilment
 * groupings and delivery mode options. It also carries orderNumber and clientKey, fields that the
 * placed order's summary has as well. The whole object parcels through ParcelJson, so it can go
 * into a Bundle.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The shopper's cart as the cart service answers it.
 */
data class CCoreCartWS(
    val cartId: String? = null,
    val cartItems: List<CCoreCartItemsWS>? = null,
    val totalUnitCount: Int? = null,
    val subTotal: CCoreCartPriceWS? = null,
    val totalPrice: CCoreCartPriceWS? = null,
    val totalTax: CCoreCartPriceWS? = null,
    val totalDiscounts: CCoreCartPriceWS? = null,
    val totalLoyaltyDiscounts: CCoreCartPriceWS? = null,
    val totalBalanceWithTax: CCoreCartPriceWS? = null,
    val deliveryCost: CCoreCartPriceWS? = null,
    val shippingAddress: CCoreCartAddressWS? = null,
    val billingAddress: CCoreCartAddressWS? = null,
    val pickUpPersonInfo: CCoreCartUserWS? = null,
    val cartPayments: CCoreCartPayments? = null,
    val appliedCoupons: List<CCoreCartAppliedCouponWS>? = null,
    val promotions: CCoreCartPromotionsWS? = null,
    val serviceMessages: CCoreCartServiceMessageWS? = null,
    val fulfillmentGroupings: List<CCoreCartFulfillmentGroupingsWS>? = null,
    val eligiblePaymentTypesForCart: List<String>? = null,
    val loyaltyRewardRemoved: Boolean? = null,
    val orderNumber: String? = null,
    val clientKey: String? = null,
    val loyaltyInfo: FlxCashRewardsWS? = null,
    val deliveryModeOptions: List<CCoreCartDeliveryModesWS>? = null,
    val user: CCoreCartUserWS? = null
) : Parcelable {
    /**
     * 0: nothing here needs special parcel handling such as file descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartWS::class.java)
    companion object {
        // Public static CREATOR, as Parcelable demands, obtained from ParcelJson for this class.
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartWS> = ParcelJson.creator(CCoreCartWS::class.java)
    }
}
