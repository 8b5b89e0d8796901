/*
 * Groups five product flags (sale, discount exclusion, new, map, free shipping), parceled as one
 * JSON string through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Each flag is a nullable Boolean, so an absent flag reads as null rather than false, and callers
 * must decide how to treat null.
 */
data class PCorePDPFlagsWS(
    val saleProduct: Boolean? = null,
    val excludedFromDiscount: Boolean? = null,
    val newProduct: Boolean? = null,
    val mapEnabled: Boolean? = null,
    val freeShipping: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PCorePDPFlagsWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCorePDPFlagsWS> = ParcelJson.creator(PCorePDPFlagsWS::class.java)
    }
}
