/*
 * Wraps the delivery modes offered for a cart, in the cart service's shape, and parcels itself
 * through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreDeliveryModesWS(
    val deliveryModes: List<CCoreCartDeliveryModesWS>? = null
) : Parcelable {
    /**
     * 0: no special contents.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreDeliveryModesWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreDeliveryModesWS> = ParcelJson.creator(CCoreDeliveryModesWS::class.java)
    }
}
