/*
 * One legacy delivery-mode group: code, description, integer entries, cost as display text, and
 * name. It parcels through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * deliveryCost is a String here, unlike DeliveryModeWS, which holds a PriceWS.
 */
data class DeliveryModeGroupWS(
    val code: String? = null,
    val description: String? = null,
    val entries: List<Int>? = null,
    val deliveryCost: String? = null,
    val name: String? = null
) : Parcelable {
    /** The group's cost as shown (the spinner rows read it under this name). */
    val formattedValue: String?
        get() = deliveryCost

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, DeliveryModeGroupWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryModeGroupWS> = ParcelJson.creator(DeliveryModeGroupWS::class.java)
    }
}
