/*
 * Holds one coupon with its id, formatted value and expiration, and parcels it as one JSON string
 * through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * selected is the only var and is non-null; it is written into the JSON, so a selection made
 * before parceling survives the trip.
 */
data class FlxCashCouponWS(
    val couponId: String? = null,
    val formattedValue: String? = null,
    var selected: Boolean = false,
    /** When the coupon expires, as the server formats it. */
    val expiration: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, FlxCashCouponWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlxCashCouponWS> = ParcelJson.creator(FlxCashCouponWS::class.java)
    }
}
