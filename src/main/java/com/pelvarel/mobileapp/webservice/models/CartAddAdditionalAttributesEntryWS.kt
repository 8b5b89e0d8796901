package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CartAddAdditionalAttributesEntryWS(
    val name: String? = null,
    val value: String? = null
) : Parcelable {
    /** The attribute's name (TO, FROM, MESSAGE, EMAIL, PRICE) as the order screens read it. */
    val key: String?
        get() = name

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CartAddAdditionalAttributesEntryWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartAddAdditionalAttributesEntryWS> = ParcelJson.creator(CartAddAdditionalAttributesEntryWS::class.java)
    }
}
