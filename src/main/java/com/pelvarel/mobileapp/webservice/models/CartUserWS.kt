/*
 * The legacy cart's user, by uid and name, parcelled through ParcelJson; CartWS and
 * DeliveryModesWS carry it.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CartUserWS(
    val uid: String? = null,
    val name: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CartUserWS::class.java)
    companion object {
        // Static CREATOR for Parcelable.
        @JvmField
        val CREATOR: Parcelable.Creator<CartUserWS> = ParcelJson.creator(CartUserWS::class.java)
    }
}
