/*
 * Result for one promo code, with its status and message, parcelled whole through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartPromotionResponseWS(
    val promoCode: String? = null,
    val status: String? = null,
    val message: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartPromotionResponseWS::class.java)
    companion object {
        // Parcelable needs CREATOR to be a static field; @JvmField makes it one.
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartPromotionResponseWS> = ParcelJson.creator(CCoreCartPromotionResponseWS::class.java)
    }
}
