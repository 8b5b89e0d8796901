/*
 * Holds five nullable strings that describe a payment and makes them Parcelable so they can travel
 * in a Parcel.
 */
package com.pelvarel.mobileapp.universalapplication.storage.models.checkout

import android.os.Parcel
import android.os.Parcelable

class AdyenPayment(var paymentPayLoad: String? = null,
                   var paymentData: String? = null,
                   var processType: String? = null,
                   var issuer: String? = null,
                   var action: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, because createFromParcel reads them back
     * positionally. A change here must be matched on the reading side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            dest.writeString(paymentPayLoad)
            dest.writeString(paymentData)
            dest.writeString(processType)
            dest.writeString(issuer)
            dest.writeString(action)
        }

    }


    companion object CREATOR : Parcelable.Creator<AdyenPayment> {
        override fun createFromParcel(parcel: Parcel): AdyenPayment {
            // The five reads follow the write order: payload, data, process type, issuer, action.
            return AdyenPayment(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AdyenPayment?> {
            return arrayOfNulls(size)
        }
    }
}
