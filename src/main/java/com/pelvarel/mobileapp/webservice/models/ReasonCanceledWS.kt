/*
 * Lists the removed participating options, removed stores and a removed size, and parcels them
 * through ParcelJson; removedSize is a RemovedSizeWS with its own participating list.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class ReasonCanceledWS(
    val removedParticipating: List<String>? = null,
    val removedStores: List<String>? = null,
    val removedSize: RemovedSizeWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, ReasonCanceledWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReasonCanceledWS> = ParcelJson.creator(ReasonCanceledWS::class.java)
    }
}
