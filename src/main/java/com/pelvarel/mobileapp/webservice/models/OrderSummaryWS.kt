/*
 * Holds a placed order's summary: its entries, user, delivery address and mode, the price
 * breakdown as PriceWS values, card and gift-card payments, points and unit count. It is parceled
 * as one JSON string through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * entries is a MutableList, so code holding it can change the entries in place;
 * reservationTTLSeconds is a nullable Long.
 */
data class OrderSummaryWS(
    val code: String? = null,
    val orderCreationDate: String? = null,
    val guestCustomer: Boolean? = null,
    val entries: MutableList<EntryWS>? = null,
    val user: CartUserWS? = null,
    val deliveryAddress: AddressWS? = null,
    val deliveryMode: DeliveryModeWS? = null,
    val deliveryCost: PriceWS? = null,
    val subTotal: PriceWS? = null,
    val totalTax: PriceWS? = null,
    val totalDiscounts: PriceWS? = null,
    val totalPriceWithTax: PriceWS? = null,
    val giftBoxAdded: Boolean? = null,
    val giftBoxPrice: PriceWS? = null,
    val paymentInfo: PaymentInfoWS? = null,
    val payments: List<PaymentWS>? = null,
    val gfPaymentInfo: List<GiftCardPaymentInfoWS>? = null,
    val points: String? = null,
    val totalUnitCount: Int? = null,
    val reservationTTLSeconds: Long? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The list is written as JSON at this moment, so edits made to entries before parceling appear
     * in the copy, and the receiver gets a new list, not the same one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, OrderSummaryWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderSummaryWS> = ParcelJson.creator(OrderSummaryWS::class.java)
    }
}
