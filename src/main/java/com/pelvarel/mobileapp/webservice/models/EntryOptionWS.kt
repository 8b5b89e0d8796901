/*
 * Holds one size variant of a legacy cart entry with its availability, pricing, stock, shipping
 * restrictions and launch data. Its variants list holds further EntryOptionWS, so options can nest
 * to any depth. isLaunchProduct is the only non-null property and defaults to false. The whole
 * object parcels through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One size variant of a (legacy) cart entry, as listed in the entry's sizeVariants; the cart's
 * size spinner shows it by its size.
 */
data class EntryOptionWS(
    val availableForPickup: Boolean? = null,
    val code: String? = null,
    val freeShipping: Boolean? = null,
    val freeShippingMessage: String? = null,
    val image: String? = null,
    val isLaunchProduct: Boolean = false,
    val isWebOnly: Boolean? = null,
    val launchDate: String? = null,
    val name: String? = null,
    val onSale: Boolean? = null,
    val priceData: PriceWS? = null,
    val purchasable: Boolean? = null,
    val s2sEligible: Boolean? = null,
    val selected: Boolean? = null,
    val shipRestrictionDescription: String? = null,
    val shipRestrictionMessage: String? = null,
    val shippingRestrictionExists: Boolean? = null,
    val size: String? = null,
    val sizeAvailable: Boolean? = null,
    val sku: String? = null,
    val stock: StockWS? = null,
    val style: String? = null,
    val variants: List<EntryOptionWS>? = null,
    val width: String? = null
) : Parcelable {
    /** The spinner's ArrayAdapter shows this text. */
    override fun toString(): String = size ?: ""

    /**
     * 0: no file descriptors.
     */
    override fun describeContents(): Int = 0
    /**
     * The nested variants list is passed along with the object in this single call.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, EntryOptionWS::class.java)
    companion object {
        // CREATOR is static through @JvmField, as Android's Parcelable requires.
        @JvmField
        val CREATOR: Parcelable.Creator<EntryOptionWS> = ParcelJson.creator(EntryOptionWS::class.java)
    }
}
