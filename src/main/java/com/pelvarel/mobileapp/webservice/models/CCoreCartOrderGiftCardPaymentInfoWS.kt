/*
 * Models one gift card used on a placed order, as listed in
 * CCoreCartCapturedPaymentWS.gfPaymentInfo, with its amounts in the legacy PriceWS form rather
 * than CCoreCartPriceWS.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartOrderGiftCardPaymentInfoWS(
    val giftCardNumber: String? = null,
    val amount: PriceWS? = null,
    val balance: PriceWS? = null,
    val amountToBeDeducted: PriceWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartOrderGiftCardPaymentInfoWS::class.java)
    companion object {
        // Static CREATOR, required by Parcelable, built from this same class.
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartOrderGiftCardPaymentInfoWS> = ParcelJson.creator(CCoreCartOrderGiftCardPaymentInfoWS::class.java)
    }
}
