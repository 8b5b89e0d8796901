/*
 * Describes one variant attribute of a product, with its sku, value, width, price and shipping
 * flags. It parcels through ParcelJson together with its nested ProductPriceWS.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Every Boolean here is nullable, so null and false stay distinct, and a caller testing with ==
 * true treats null as false.
 */
data class ProductVariantAttributeWS(
    val id: String? = null,
    val type: String? = null,
    val value: String? = null,
    val code: String? = null,
    val sku: String? = null,
    val description: String? = null,
    val width: String? = null,
    val price: ProductPriceWS? = null,
    val freeShipping: Boolean? = null,
    val freeShippingMessage: String? = null,
    val skuExclusions: Boolean? = null,
    val shippingRestrictionExists: Boolean? = null,
    val shipRestrictionMessage: String? = null,
    val shipRestrictionDescription: String? = null,
    val skuLaunchDate: String? = null,
    val mapEnable: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, ProductVariantAttributeWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductVariantAttributeWS> = ParcelJson.creator(ProductVariantAttributeWS::class.java)
    }
}
