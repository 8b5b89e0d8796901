/*
 * Holds a line's extra name/value attributes as a nullable list of
 * CartAddAdditionalAttributesEntryWS, used by CartAddWS and EntryWS, and parcels itself through
 * ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CartAddAdditionalAttributesWS(
    val entry: List<CartAddAdditionalAttributesEntryWS>? = null
) : Parcelable {
    /**
     * 0: no file descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CartAddAdditionalAttributesWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartAddAdditionalAttributesWS> = ParcelJson.creator(CartAddAdditionalAttributesWS::class.java)
    }
}
