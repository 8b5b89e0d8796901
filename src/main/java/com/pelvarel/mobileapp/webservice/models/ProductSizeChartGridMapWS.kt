/*
 * Pairs a label with a list of size strings and parcels the pair through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class ProductSizeChartGridMapWS(
    val label: String? = null,
    val sizes: List<String>? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, ProductSizeChartGridMapWS::class.java)
    /**
     * A null sizes list and an empty one differ here, and data-class equality tells them apart.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductSizeChartGridMapWS> = ParcelJson.creator(ProductSizeChartGridMapWS::class.java)
    }
}
