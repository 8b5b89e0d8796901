/*
 * Describes one style variant: sku, color, style and size with its price and inventory, parceled
 * as a JSON string through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * price and inventory are nested models and are carried in the same JSON string as the other
 * fields.
 */
data class PCorePDPStyleVariantWS(
    val sku: String? = null,
    val color: String? = null,
    val style: String? = null,
    val size: String? = null,
    val price: PCorePDPPriceWS? = null,
    val inventory: PCorePDPInventoryWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PCorePDPStyleVariantWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCorePDPStyleVariantWS> = ParcelJson.creator(PCorePDPStyleVariantWS::class.java)
    }
}
