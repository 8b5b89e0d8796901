/*
 * One product variant with its code, sku, size, stock, price and two image lists (imageSet as
 * strings, images as objects), parcelled whole through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class VariantOptionsWS(
    val code: String? = null,
    val sku: String? = null,
    val size: String? = null,
    val stock: StockWS? = null,
    val priceData: PriceWS? = null,
    val imageSet: List<String>? = null,
    val mapEnable: Boolean? = null,
    val name: String? = null,
    val style: String? = null,
    val width: String? = null,
    val images: List<ProductImageWS>? = null
) : Parcelable {
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, VariantOptionsWS::class.java)
    companion object {
        // JvmField exposes CREATOR as the static field that Android's Parcelable contract needs.
        @JvmField
        val CREATOR: Parcelable.Creator<VariantOptionsWS> = ParcelJson.creator(VariantOptionsWS::class.java)
    }
}
