package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartUserWS(
    var id: String? = null,
    var email: String? = null,
    var firstName: String? = null,
    var middleName: String? = null,
    var phone: String? = null,
    var lastName: String? = null,
    var postalCode: String? = null,
    var userType: String? = null,
    /** A guest's contact phone (digits only) and its country, sent with the guest's contact details. */
    var phoneNumber: String? = null,
    var countryIsocode: String? = null
) : Parcelable {
    /** True when the person lacks a first name, last name or e-mail (the checkout then asks for them). */
    fun isCartUserInfoNullOrEmpty(): Boolean = firstName.isNullOrBlank() || lastName.isNullOrBlank() || email.isNullOrBlank()

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartUserWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartUserWS> = ParcelJson.creator(CCoreCartUserWS::class.java)
    }
}
