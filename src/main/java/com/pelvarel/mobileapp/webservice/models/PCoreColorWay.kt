/*
 * Describes one sku with its color, size, price and description, plus an inventory flag, and
 * parcels it as JSON through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * inventoryAvailable is a non-null var that defaults to false; the value it holds at parceling
 * time is the one the copy carries.
 */
data class PCoreColorWay(
    val sku: String? = null,
    val color: String? = null,
    val size: String? = null,
    var inventoryAvailable: Boolean = false,
    val price: Double? = null,
    val description: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PCoreColorWay::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCoreColorWay> = ParcelJson.creator(PCoreColorWay::class.java)
    }
}
