/*
 * Summarises one order for a list: its number, date, status, formatted total and line items. It is
 * parceled as one JSON string through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * LineItemWS is not Parcelable, yet it needs no code here, because it is written inside this
 * object's JSON.
 */
data class OrderActivityItemWS(
    val number: String = "",
    val date: String? = null,
    val status: String? = null,
    val orderTotalFormatted: String? = null,
    val lineItems: List<LineItemWS>? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, OrderActivityItemWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderActivityItemWS> = ParcelJson.creator(OrderActivityItemWS::class.java)
    }
}
