package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A European address search (searchString typed by the user in a country) and, in the answer, one
 * found address with its lines, town and postal code.
 */
data class ValidateEuropeAddressWS(
    val searchString: String? = null,
    val country: CountryWS? = null,
    val extras: Map<String, String>? = null,
    val line1: String? = null,
    val line2: String? = null,
    val town: String? = null,
    val postalCode: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, ValidateEuropeAddressWS::class.java)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateEuropeAddressWS> = ParcelJson.creator(ValidateEuropeAddressWS::class.java)
    }
}
