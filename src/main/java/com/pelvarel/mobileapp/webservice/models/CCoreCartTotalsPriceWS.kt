/*
 * A total as currency ISO code, display text and numeric value, each nullable, parcelled through
 * ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * value is a Double, so sums of it can show binary rounding.
 */
data class CCoreCartTotalsPriceWS(
    val currencyIso: String? = null,
    val formattedValue: String? = null,
    val value: Double? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartTotalsPriceWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartTotalsPriceWS> = ParcelJson.creator(CCoreCartTotalsPriceWS::class.java)
    }
}
