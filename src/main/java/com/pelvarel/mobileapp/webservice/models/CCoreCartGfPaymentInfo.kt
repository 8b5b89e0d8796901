/*
 * Gift card payments on the cart: one entry per card, and an overall amount to be deducted.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartGfPaymentInfo(
    val giftCardPayment: List<CCoreCartGiftCardPaymentInfoWS>? = null,
    val totalAmountToBeDeducted: CCoreCartPriceWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartGfPaymentInfo::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartGfPaymentInfo> = ParcelJson.creator(CCoreCartGfPaymentInfo::class.java)
    }
}
