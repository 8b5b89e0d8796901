package com.pelvarel.mobileapp.universalapplication.storage.models.checkout

import android.os.Parcel
import android.os.Parcelable
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS

/**
 * The result of a Google Pay sheet: the payment token payload to send with the order, and the
 * billing and shipping addresses the customer chose in the sheet.
 */
data class GooglePayPayment(
    val paymentPayLoad: String? = null,
    val cCoreBillingAddress: CCoreCartAddressWS? = null,
    val cCoreShippingAddress: CCoreCartAddressWS? = null,
    /** The Google account's e-mail, shown on the checkout's Google Pay row. */
    val email: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(CCoreCartAddressWS::class.java.classLoader),
        parcel.readParcelable(CCoreCartAddressWS::class.java.classLoader),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentPayLoad)
        parcel.writeParcelable(cCoreBillingAddress, flags)
        parcel.writeParcelable(cCoreShippingAddress, flags)
        parcel.writeString(email)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePayPayment> = object : Parcelable.Creator<GooglePayPayment> {
            override fun createFromParcel(parcel: Parcel): GooglePayPayment = GooglePayPayment(parcel)

            override fun newArray(size: Int): Array<GooglePayPayment?> = arrayOfNulls(size)
        }
    }
}
