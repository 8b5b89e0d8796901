/*
 * Describes one size of a product: its label and stripped form, web key, store UPC, price,
 * inventory, active flag and its equivalents in other size systems. It is parceled through
 * ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * currentSelectedSize is the only var; it is written with the rest, so a selection set before
 * parceling survives the trip. sizeVariants is not Parcelable but travels inside the JSON.
 */
data class PCorePDPSizeWS(
    val size: String? = null,
    val productWebKey: Long? = null,
    val storeUpc: String? = null,
    val languageIsoCode: String? = null,
    val price: PCorePDPPriceWS? = null,
    val inventory: PCorePDPInventoryWS? = null,
    val strippedSize: String? = null,
    val active: Boolean? = null,
    val sizeVariants: PCorePDPSizeVariantsWS? = null,
    var currentSelectedSize: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PCorePDPSizeWS::class.java)
    companion object {
        // A null string in the parcel is parsed as an empty JSON object, so createFromParcel
        // returns an instance rather than null.
        @JvmField
        val CREATOR: Parcelable.Creator<PCorePDPSizeWS> = ParcelJson.creator(PCorePDPSizeWS::class.java)
    }
}
/**
 * The size in the other size systems, e.g. us "10.0" / uk "9.0".
 */
data class PCorePDPSizeVariantsWS(
    val us: String? = null,
    val uk: String? = null
)
