/*
 * Names one removed size together with the participating options removed for it, and parcels
 * through ParcelJson like the ReasonCanceledWS that holds it.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class RemovedSizeWS(
    val removedParticipating: List<String>? = null,
    val size: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, RemovedSizeWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemovedSizeWS> = ParcelJson.creator(RemovedSizeWS::class.java)
    }
}
