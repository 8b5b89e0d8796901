/*
 * Carries a card's last-four string and card type across a Parcel, written and read as two strings
 * in the same order.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class PaymentAttributesWS(val cardLast4: String? = null,
							   val cardType: String? = null): Parcelable{

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(cardLast4)
		dest.writeString(cardType)
	}

	companion object CREATOR : Parcelable.Creator<PaymentAttributesWS> {
		override fun createFromParcel(parcel: Parcel): PaymentAttributesWS {
			// Read order must match writeToParcel; swapping these lines would swap the two values.
			val cardLast4 = parcel.readString()
			val cardType = parcel.readString()

			return PaymentAttributesWS( cardLast4, cardType )
		}

		override fun newArray(size: Int): Array<PaymentAttributesWS?> {
			return arrayOfNulls(size)
		}
	}
}
