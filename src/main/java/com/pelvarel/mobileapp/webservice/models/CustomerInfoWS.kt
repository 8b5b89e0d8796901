/*
 * Customer number, names and e-mail, parcelled whole through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * All four fields are nullable, so any of them may be missing.
 */
data class CustomerInfoWS(
    val customerNumber: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CustomerInfoWS::class.java)
    companion object {
        // Static CREATOR for Parcelable, exposed through @JvmField.
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerInfoWS> = ParcelJson.creator(CustomerInfoWS::class.java)
    }
}
