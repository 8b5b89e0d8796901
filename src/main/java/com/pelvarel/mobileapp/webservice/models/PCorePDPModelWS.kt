/*
 * Describes a product model: its number, name, brand and description, plus lists of genders and
 * sports. It is parceled as one JSON string through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * genders and sports are nullable lists of strings, so an absent list is null rather than empty.
 */
data class PCorePDPModelWS(
    val number: String? = null,
    val name: String? = null,
    val brand: String? = null,
    val description: String? = null,
    val genders: List<String>? = null,
    val sports: List<String>? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PCorePDPModelWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCorePDPModelWS> = ParcelJson.creator(PCorePDPModelWS::class.java)
    }
}
