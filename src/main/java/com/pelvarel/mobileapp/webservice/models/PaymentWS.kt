package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PaymentWS(
    val id: String? = null,
    val cardNumber: String? = null,
    val cardHolderName: String? = null,
    val cardTypeCode: String? = null,
    val expiryMonth: String? = null,
    val expiryYear: String? = null,
    var defaultPayment: Boolean? = null,
    val saved: Boolean? = null,
    val cvn: String? = null,
    val modifiedDate: String? = null,
    val billingAddress: AddressWS? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PaymentWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentWS> = ParcelJson.creator(PaymentWS::class.java)
    }
}
