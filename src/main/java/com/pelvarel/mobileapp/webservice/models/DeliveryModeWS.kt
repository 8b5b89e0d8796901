/*
 * One legacy delivery mode: code, name, description and cost as PriceWS, parcelled through
 * ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class DeliveryModeWS(
    val code: String? = null,
    val name: String? = null,
    val description: String? = null,
    val deliveryCost: PriceWS? = null
) : Parcelable {
    /**
     * 0: the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, DeliveryModeWS::class.java)
    companion object {
        // @JvmField makes CREATOR the static field that Parcelable needs.
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryModeWS> = ParcelJson.creator(DeliveryModeWS::class.java)
    }
}
