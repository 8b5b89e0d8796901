/*
 * Holds one legacy cart entry: its number, product, quantity, prices, delivery mode and store,
 * size data, stock, shipping restrictions, its size variants as EntryOptionWS and extra
 * attributes. The whole entry parcels through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * entryNumber and quantity default to 0 and isLaunchProduct to false, so a bare EntryWS() reads as
 * entry 0 with no units.
 */
data class EntryWS(
    val entryNumber: Long = 0,
    val product: CartProductWS? = null,
    val quantity: Int = 0,
    val totalPrice: PriceWS? = null,
    val basePrice: PriceWS? = null,
    val deliveryMode: DeliveryModeWS? = null,
    val deliveryPointOfService: StoreWS? = null,
    val code: String? = null,
    val sku: String? = null,
    val title: String? = null,
    val size: String? = null,
    val width: String? = null,
    val style: String? = null,
    val priceData: PriceWS? = null,
    val stock: StockWS? = null,
    val isLaunchProduct: Boolean = false,
    val freeShipping: Boolean? = null,
    val fullfilmentLocation: String? = null,
    val shippingRestrictionExists: Boolean? = null,
    val shipRestrictionMessage: String? = null,
    val shipRestrictionDescription: String? = null,
    val sizeVariants: List<EntryOptionWS>? = null,
    val additionalAttributes: CartAddAdditionalAttributesWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The whole entry, sizeVariants included, goes through ParcelJson with this class.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, EntryWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntryWS> = ParcelJson.creator(EntryWS::class.java)

        /** The entries of an answer, none when it has no list. */
        fun parseList(entries: List<EntryWS>?): List<EntryWS> = entries.orEmpty()
    }
}
