/*
 * A PayPal payment on the cart: the payer's e-mail and id, the amount and an e-mail id, parcelled
 * through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCorePayPalPayment(
    val email: String? = null,
    val payerId: String? = null,
    val amount: CCoreCartPriceWS? = null,
    val emailId: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCorePayPalPayment::class.java)
    companion object {
        // @JvmField lets Android find CREATOR as a static field.
        @JvmField
        val CREATOR: Parcelable.Creator<CCorePayPalPayment> = ParcelJson.creator(CCorePayPalPayment::class.java)
    }
}
