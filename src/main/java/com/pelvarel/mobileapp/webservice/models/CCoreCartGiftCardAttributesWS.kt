package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartGiftCardAttributesWS(
    val to: String? = null,
    val from: String? = null,
    val message: String? = null,
    val email: String? = null,
    val price: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartGiftCardAttributesWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartGiftCardAttributesWS> = ParcelJson.creator(CCoreCartGiftCardAttributesWS::class.java)
    }
}
