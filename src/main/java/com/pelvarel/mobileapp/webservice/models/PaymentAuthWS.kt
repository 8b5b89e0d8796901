/*
 * Wraps a nullable list of AuthAmountWS so it can be parcelled, writing a presence flag, then the
 * size, then each element.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class PaymentAuthWS(val authAmounts: List<AuthAmountWS>?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null and empty stay distinct: null writes only 0, while an empty list writes 1 and 0 and
        // comes back as an empty ArrayList.
        if (authAmounts == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(authAmounts.size)
            authAmounts.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentAuthWS> {
        override fun createFromParcel(source: Parcel): PaymentAuthWS {
            val authAmounts = if (source.readInt() == 0) null else ArrayList<AuthAmountWS>().apply { for (i in 0 until source.readInt()) { add(AuthAmountWS.CREATOR.createFromParcel(source)) } }
            return PaymentAuthWS(authAmounts)
        }
        override fun newArray(size: Int): Array<PaymentAuthWS?> {
            return arrayOfNulls(size)
        }
    }
}
