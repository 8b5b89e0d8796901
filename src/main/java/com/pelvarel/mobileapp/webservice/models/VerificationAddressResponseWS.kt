package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Answer of the address verification: the decision ("Accepted" or "Review"), the record type of
 * the verified address, the suggested addresses and, when not accepted, the errors whose first
 * subject is the verification code (e.g. "25" accepted as entered, "492"/"493" apartment missing,
 * 100 and above unrecognized).
 */
data class VerificationAddressResponseWS(
    val result: String? = null,
    val decision: String? = null,
    val recordType: String? = null,
    val suggestedAddresses: List<AddressWS>? = null,
    val errors: ErrorListWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, VerificationAddressResponseWS::class.java)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerificationAddressResponseWS> = ParcelJson.creator(VerificationAddressResponseWS::class.java)
    }
}
