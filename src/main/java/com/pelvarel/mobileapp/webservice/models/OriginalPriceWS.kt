/*
 * Holds a price as currency code, formatted text, price type and numeric value, parceled as a JSON
 * string through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * value is a nullable Double, separate from formattedValue, so either one can be present without
 * the other.
 */
data class OriginalPriceWS(
    val currencyIso: String? = null,
    val formattedValue: String? = null,
    val priceType: String? = null,
    val value: Double? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, OriginalPriceWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OriginalPriceWS> = ParcelJson.creator(OriginalPriceWS::class.java)
    }
}
