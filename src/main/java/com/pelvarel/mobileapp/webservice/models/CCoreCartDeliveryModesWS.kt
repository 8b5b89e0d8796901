/*
 * One delivery option for a group of cart lines: its code, name, description, cost, estimated day
 * and whether it is the selected one.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartDeliveryModesWS(
    val deliveryModeCode: String? = null,
    val description: String? = null,
    val name: String? = null,
    val deliveryCost: CCoreCartPriceWS? = null,
    val selected: Boolean? = null,
    val estimatedDay: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartDeliveryModesWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartDeliveryModesWS> = ParcelJson.creator(CCoreCartDeliveryModesWS::class.java)
    }
}
