/*
 * Describes one color style of a product: sku, width, secondary colors, regular and net prices,
 * flags, launch data, age buckets and gift-card amounts. It is parceled as one JSON string through
 * ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * ageBuckets and giftCardDenominations are arrays, so the data class's equals and hashCode compare
 * them by reference, as Kotlin does for array properties, not by their contents.
 */
data class PCorePDPStyleWS(
    val sku: String? = null,
    val color: String? = null,
    val width: String? = null,
    val secondaryColors: List<String>? = null,
    val price: PCorePDPPriceWS? = null,
    val priceNet: PCorePDPPriceWS? = null,
    val flagsAndRestrictions: PCorePDPFlagsWS? = null,
    val launchAttributes: PCorePDPLaunchAttributesWS? = null,
    val ageBuckets: Array<PCorePDPAgeBucketWS>? = null,
    val giftCardDenominations: DoubleArray? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PCorePDPStyleWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCorePDPStyleWS> = ParcelJson.creator(PCorePDPStyleWS::class.java)
    }
}
