package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The store a Cart Core item is picked up at: its display name and address.
 */
data class CCoreCartDeliveryPointOfServiceWS(
    val displayName: String? = null,
    val address: CCoreCartAddressWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartDeliveryPointOfServiceWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartDeliveryPointOfServiceWS> = ParcelJson.creator(CCoreCartDeliveryPointOfServiceWS::class.java)
    }
}
