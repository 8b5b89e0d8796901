/*
 * A category's code, name and url, parcelled through ParcelJson with its own class.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class ProductCategoryWS(
    val code: String? = null,
    val name: String? = null,
    val url: String? = null
) : Parcelable {
    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0
    /**
     * The flags argument is not passed on; only the parcel, this object and its class are.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, ProductCategoryWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCategoryWS> = ParcelJson.creator(ProductCategoryWS::class.java)
    }
}
