/*
 * Holds three availability flags (overall, store, warehouse), parceled as a JSON string through
 * ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The three flags are independent nullable Booleans; nothing here derives one from the others.
 */
data class PCorePDPInventoryWS(
    val inventoryAvailable: Boolean? = null,
    val storeInventoryAvailable: Boolean? = null,
    val warehouseInventoryAvailable: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PCorePDPInventoryWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCorePDPInventoryWS> = ParcelJson.creator(PCorePDPInventoryWS::class.java)
    }
}
