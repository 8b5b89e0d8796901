/*
 * Details of a gift card being bought: recipient, sender, message, delivery e-mail and price as
 * text; all are var so a form can set them one at a time.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartGiftCardAttributesWS(
    var to: String? = null,
    var from: String? = null,
    var message: String? = null,
    var email: String? = null,
    var price: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartGiftCardAttributesWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartGiftCardAttributesWS> = ParcelJson.creator(CCoreCartGiftCardAttributesWS::class.java)
    }
}
