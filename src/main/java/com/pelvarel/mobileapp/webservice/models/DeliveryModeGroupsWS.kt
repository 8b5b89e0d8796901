/*
 * Legacy delivery-mode groups by kind, parcelled through ParcelJson. shipToStoreDeliveryMode is
 * the only list, so several ship-to-store groups can arrive at once, while each other kind has at
 * most one group.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class DeliveryModeGroupsWS(
    val shipToHomeDeliveryMode: DeliveryModeGroupWS? = null,
    val shipToStoreDeliveryMode: List<DeliveryModeGroupWS>? = null,
    val shipFromStoreDeliveryMode: DeliveryModeGroupWS? = null,
    val emailDeliveryMode: DeliveryModeGroupWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, DeliveryModeGroupsWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryModeGroupsWS> = ParcelJson.creator(DeliveryModeGroupsWS::class.java)
    }
}
