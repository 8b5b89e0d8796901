/*
 * Product of a legacy cart entry: code, name, base product, size, images, price, free shipping and
 * base options, parcelled whole through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CartProductWS(
    val code: String? = null,
    val name: String? = null,
    val baseProduct: String? = null,
    val size: String? = null,
    val images: List<ProductImageWS>? = null,
    val price: PriceWS? = null,
    val freeShipping: Boolean? = null,
    val baseOptions: List<BaseOptionWS>? = null
) : Parcelable {
    /**
     * Always 0; no file descriptors are written.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CartProductWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartProductWS> = ParcelJson.creator(CartProductWS::class.java)
    }
}
