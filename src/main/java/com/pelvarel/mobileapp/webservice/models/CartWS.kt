/*
 * Models the legacy cart: EntryWS lines, PriceWS totals, addresses, one chosen delivery mode
 * beside the list of modes and the grouped modes, payments as a list plus a single paymentInfo,
 * gift cards, coupons and the reservation time in seconds. totalUnitCount is a Long here, where
 * DeliveryModesWS and the newer CCoreCartWS use Int. The whole object parcels through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The (legacy) cart: entries, totals, delivery, payment and reservation time.
 */
data class CartWS(
    val code: String? = null,
    val guid: String? = null,
    val entries: List<EntryWS>? = null,
    val totalUnitCount: Long? = null,
    val totalItems: Int? = null,
    val subTotal: PriceWS? = null,
    val totalPrice: PriceWS? = null,
    val totalPriceWithTax: PriceWS? = null,
    val totalTax: PriceWS? = null,
    val totalDiscounts: PriceWS? = null,
    val deliveryCost: PriceWS? = null,
    val deliveryAddress: AddressWS? = null,
    val paymentAddress: AddressWS? = null,
    val deliveryMode: DeliveryModeWS? = null,
    val deliveryModes: List<DeliveryModeWS>? = null,
    val deliveryModeGroups: DeliveryModeGroupsWS? = null,
    val user: CartUserWS? = null,
    val payments: List<PaymentWS>? = null,
    val paymentInfo: PaymentWS? = null,
    val giftCardPaymentInfo: List<GiftCardPaymentInfoWS>? = null,
    val giftBoxAdded: Boolean? = null,
    val giftBoxPrice: PriceWS? = null,
    val appliedCoupons: List<PromoCodeWS>? = null,
    val promobannerlabels: List<String>? = null,
    val appliedVouchers: List<String>? = null,
    val reservationTTLSeconds: Long? = null,
    val isCartContainGiftCard: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * ParcelJson receives the object and its class; CREATOR below is built from the same class.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CartWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartWS> = ParcelJson.creator(CartWS::class.java)
    }
}
