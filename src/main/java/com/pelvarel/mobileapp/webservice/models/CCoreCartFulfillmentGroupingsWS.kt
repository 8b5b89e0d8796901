/*
 * Cart lines grouped by how they are fulfilled: the fulfillment type, the delivery mode code, and
 * the lines both as ids in cartItemIds and as full order entries.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartFulfillmentGroupingsWS(
    val fulfillmentType: String? = null,
    val deliveryModeCode: String? = null,
    val cartItemIds: List<String>? = null,
    val orderEntries: List<CCoreCartOrderEntryWS>? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * ParcelJson writes this object keyed by its class, and the matching CREATOR below reads it
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartFulfillmentGroupingsWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartFulfillmentGroupingsWS> = ParcelJson.creator(CCoreCartFulfillmentGroupingsWS::class.java)
    }
}
