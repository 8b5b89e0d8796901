/*
 * One gift card used as payment: its number and four price objects, namely amount, balance,
 * balanceAmount and amountToBeDeducted.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartGiftCardPaymentInfoWS(
    val giftCardNumber: String? = null,
    val amount: CCoreCartPriceWS? = null,
    val balance: CCoreCartPriceWS? = null,
    val balanceAmount: CCoreCartPriceWS? = null,
    val amountToBeDeducted: CCoreCartPriceWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartGiftCardPaymentInfoWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartGiftCardPaymentInfoWS> = ParcelJson.creator(CCoreCartGiftCardPaymentInfoWS::class.java)
    }
}
