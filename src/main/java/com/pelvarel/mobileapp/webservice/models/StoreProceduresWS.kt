/*
 * Carries a store's fcfs and reservations flags, null when absent, and parcels itself through
 * ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class StoreProceduresWS(
    val fcfs: Boolean? = null,
    val reservations: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, StoreProceduresWS::class.java)
    companion object {
        // JvmField makes CREATOR the static field that Android's Parcelable reading requires.
        @JvmField
        val CREATOR: Parcelable.Creator<StoreProceduresWS> = ParcelJson.creator(StoreProceduresWS::class.java)
    }
}
