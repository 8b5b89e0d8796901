/*
 * Pairs optional card attributes with a payment type string for parcelling. The nested attributes
 * are flagged 0 or 1 and written before the type, and createFromParcel reads them back in that
 * order.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class PaymentAuthorizationWS( val attributes: PaymentAttributesWS? = null,
								   val paymentType: String? = null ): Parcelable{

	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (attributes == null)
			dest.writeInt(0)
		else {
			dest.writeInt(1)
			attributes.writeToParcel(dest, flags)
		}

		dest.writeString(paymentType)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<PaymentAuthorizationWS> {
		override fun createFromParcel(parcel: Parcel): PaymentAuthorizationWS {
			// Delegates to PaymentAttributesWS only when the flag is not 0, so its two strings are
			// consumed before paymentType is read.
			val attributes = if (parcel.readInt() == 0) null else PaymentAttributesWS.CREATOR.createFromParcel(parcel)
			val paymentType = parcel.readString()

			return PaymentAuthorizationWS( attributes, paymentType )
		}

		override fun newArray(size: Int): Array<PaymentAuthorizationWS?> {
			return arrayOfNulls(size)
		}
	}
}
