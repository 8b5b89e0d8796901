/*
 * Bundles a payment method name with optional details for each payment type, plus a total balance,
 * and parcels them. writeToParcel writes the seven fields in constructor order, and
 * createFromParcel reads them back in that same order as positional constructor arguments. The
 * GooglePayPayment and AdyenPayment values are written inline behind an int flag. The other
 * objects go through writeParcelable and readParcelable with this class's class loader. Any change
 * to field order or encoding must be mirrored on both sides.
 */
package com.pelvarel.mobileapp.universalapplication.storage.models.checkout

import android.os.Parcel
import android.os.Parcelable
import com.pelvarel.mobileapp.webservice.models.CCoreCartGfPaymentInfo
import com.pelvarel.mobileapp.webservice.models.CCoreCartPriceWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS

data class CCorePaymentMethod(var paymentMethod: String? = null,
                              var googlePayPayment: GooglePayPayment? = null,
                              var paypalEmail: String? = null,
                              var creditCardPaymentInfo: PaymentWS? = null,
                              var adyenPayment: AdyenPayment? = null,
                              var gfPaymentInfo: CCoreCartGfPaymentInfo? = null,
                              var totalBalance: CCoreCartPriceWS?=null
                              ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            dest.writeString(paymentMethod)
            dest.run {

                // The flag is 0 for null, with no payload after it, or 1 followed by the nested
                // fields. The reader uses the flag to decide whether to parse an object.
                if(googlePayPayment == null){
                    writeInt(0)
                }else{
                    writeInt(1)
                    googlePayPayment!!.writeToParcel(this, flags)
                }
            }
            dest.writeString(paypalEmail)
            // writeParcelable stores the class name with the object, so readParcelable can rebuild
            // it or return null.
            dest.writeParcelable(creditCardPaymentInfo, flags)
            dest.run {

                if(adyenPayment == null){
                    writeInt(0)
                }else{
                    writeInt(1)
                    adyenPayment!!.writeToParcel(this, flags)
                }
            }
            dest.writeParcelable(gfPaymentInfo, flags)
            dest.writeParcelable(totalBalance, flags)
        }

    }


    companion object CREATOR : Parcelable.Creator<CCorePaymentMethod> {
        override fun createFromParcel(parcel: Parcel): CCorePaymentMethod {
            // Parcel reads are sequential, so each argument's position must match the write order
            // above.
            return CCorePaymentMethod(parcel.readString(),
                    parcel.run {
                        // A nonzero flag means the GooglePayPayment fields follow at the current
                        // parcel position.
                        val hasObject = readInt() != 0

                        if(hasObject){
                            GooglePayPayment.CREATOR.createFromParcel(this)
                        }else{
                            null
                        }
                    },
                    parcel.readString(),
                    parcel.readParcelable(CCorePaymentMethod::class.java.classLoader),
                    parcel.run {
                        val hasObject = readInt() != 0

                        if(hasObject){
                            AdyenPayment.CREATOR.createFromParcel(this)
                        }else{
                            null
                        }
                    },
                    parcel.readParcelable(CCorePaymentMethod::class.java.classLoader),
                    parcel.readParcelable(CCorePaymentMethod::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<CCorePaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}
