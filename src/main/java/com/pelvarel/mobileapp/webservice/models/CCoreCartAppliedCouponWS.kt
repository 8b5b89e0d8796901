/*
 * Holds only the code and is parcelable through ParcelJson, so it can be put in an Intent or a
 * Bundle.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A promo code applied to the Cart Core cart.
 */
data class CCoreCartAppliedCouponWS(
    val code: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartAppliedCouponWS::class.java)
    companion object {
        // @JvmField turns CREATOR into a static field, where Android's Parcelable machinery looks
        // for it; it is built for the same class that writeToParcel names.
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartAppliedCouponWS> = ParcelJson.creator(CCoreCartAppliedCouponWS::class.java)
    }
}
