/*
 * Holds a price in one currency, as list and sale values plus their formatted strings, parceled
 * through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * formattedLowestPrice has no numeric counterpart, and every field is nullable, so a sale price
 * may be missing while a list price is present.
 */
data class PCorePDPPriceWS(
    val currencyIso: String? = null,
    val listPrice: Double? = null,
    val salePrice: Double? = null,
    val formattedListPrice: String? = null,
    val formattedSalePrice: String? = null,
    val formattedLowestPrice: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PCorePDPPriceWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCorePDPPriceWS> = ParcelJson.creator(PCorePDPPriceWS::class.java)
    }
}
