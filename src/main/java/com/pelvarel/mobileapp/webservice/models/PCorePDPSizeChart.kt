/*
 * Wraps a size chart as a list of grids and parcels it as one JSON string through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The grids are Parcelable themselves, yet here they are written inside this object's JSON, not
 * through their own writeToParcel.
 */
data class PCorePDPSizeChart(
    val sizeChartGridMap: List<PCorePDPSizeChartGrid>? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PCorePDPSizeChart::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCorePDPSizeChart> = ParcelJson.creator(PCorePDPSizeChart::class.java)
    }
}
