/*
 * Carries a price both as a number and as formatted text, and can travel in a Parcel through
 * ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A price as the server formats it.
 */
data class PriceWS(
    val currencyIso: String? = null,
    val formattedValue: String? = null,
    val priceType: String? = null,
    val value: Double? = null,
    val formattedOriginalPrice: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * value and formattedValue are independent fields, and nothing keeps the text in step with the
     * number.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PriceWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceWS> = ParcelJson.creator(PriceWS::class.java)
    }
}
