/*
 * Holds one loyalty reward or coupon applied as payment, with its points and amount, and parcels
 * itself whole through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartLoyaltyPaymentInfo(
    val rewardId: String? = null,
    val couponId: String? = null,
    val points: Int? = null,
    val amount: CCoreCartPriceWS? = null,
    val value: String? = null,
    val formattedValue: String? = null
) : Parcelable {
    /**
     * Zero flags: no file descriptors travel in the parcel.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartLoyaltyPaymentInfo::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartLoyaltyPaymentInfo> = ParcelJson.creator(CCoreCartLoyaltyPaymentInfo::class.java)
    }
}
