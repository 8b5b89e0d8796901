/*
 * Names a cart line the service dropped, by line id and SKU, with the reason, and parcels itself
 * through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartRemovedCartItemsWS(
    val cartItemId: String? = null,
    val sku: String? = null,
    val reason: String? = null
) : Parcelable {
    /**
     * Returns 0, as no file descriptors are written.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartRemovedCartItemsWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartRemovedCartItemsWS> = ParcelJson.creator(CCoreCartRemovedCartItemsWS::class.java)
    }
}
