package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartUserWS(
    val id: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val phone: String? = null,
    val lastName: String? = null,
    val postalCode: String? = null,
    val userType: String? = null,
    /** A guest's contact phone (digits only) and its country, sent with the guest's contact details. */
    val phoneNumber: String? = null,
    val countryIsocode: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartUserWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartUserWS> = ParcelJson.creator(CCoreCartUserWS::class.java)
    }
}
