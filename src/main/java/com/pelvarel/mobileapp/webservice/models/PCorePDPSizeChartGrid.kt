/*
 * Pairs a label with its list of string values, parceled as JSON through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Both label and values are nullable, and values keeps the order the server sends.
 */
data class PCorePDPSizeChartGrid(
    val label: String? = null,
    val values: List<String>? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PCorePDPSizeChartGrid::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCorePDPSizeChartGrid> = ParcelJson.creator(PCorePDPSizeChartGrid::class.java)
    }
}
