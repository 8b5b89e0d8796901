/*
 * Stock status text with an optional numeric level, parcelled through ParcelJson; stockLevel is a
 * nullable Int, so null means no count was given.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class StockWS(
    val stockLevelStatus: String? = null,
    val stockLevel: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, StockWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StockWS> = ParcelJson.creator(StockWS::class.java)
    }
}
