/*
 * Holds a placed order's price totals, each a nullable CCoreCartPriceWS, carried as
 * CCoreCartOrderSummaryWS.orderPricing; the whole object parcels through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartOrderPricingWS(
    val subTotal: CCoreCartPriceWS? = null,
    val totalPrice: CCoreCartPriceWS? = null,
    val totalTax: CCoreCartPriceWS? = null,
    val totalDiscounts: CCoreCartPriceWS? = null,
    val deliveryCost: CCoreCartPriceWS? = null,
    val totalBalanceWithTax: CCoreCartPriceWS? = null,
    val totalPriceWithTax: CCoreCartPriceWS? = null,
    val totalAmountDeductedFromGiftcard: CCoreCartPriceWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Both the write and CREATOR pass this class to ParcelJson, so a copied model must change
     * both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartOrderPricingWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartOrderPricingWS> = ParcelJson.creator(CCoreCartOrderPricingWS::class.java)
    }
}
