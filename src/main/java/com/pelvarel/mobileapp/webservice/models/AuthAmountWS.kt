/*
 * An amount held for one payment type, given both as a number and as ready-made text.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class AuthAmountWS(
    val amount: Double? = null,
    val formattedAmount: String? = null,
    val paymentType: String? = null,
    val authAmount: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Parceling is handed to ParcelJson together with this class, and CREATOR below uses the same
     * helper and class for reading back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, AuthAmountWS::class.java)
    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android looks for a
        // Parcelable's creator.
        @JvmField
        val CREATOR: Parcelable.Creator<AuthAmountWS> = ParcelJson.creator(AuthAmountWS::class.java)
    }
}
