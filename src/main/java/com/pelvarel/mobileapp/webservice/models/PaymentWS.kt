package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable
import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.google.gson.annotations.SerializedName

/**
 * A saved or entered payment card. The server sends cardType as {code, name} and the last four
 * digits in cardNumberLastFour; a new card goes out with its encrypted fields (encryptedCardNumber
 * ...) and, after the text-message check, the one-time passcode in otp. isDefaultPayment and
 * defaultPayment are one value ("defaultPayment" in JSON), as are saved and isSaved.
 */
data class PaymentWS(
    var billingAddress: AddressWS? = null,
    var cardHolderName: String? = null,
    var cardType: CardTypeWS? = null,
    var cardTypeCode: String? = null,
    var cardNumberLastFour: String? = null,
    var modifiedDate: String? = null,
    var id: String? = null,
    var cardNumber: String? = null,
    var expiryMonth: String? = null,
    var expiryYear: String? = null,
    @SerializedName("defaultPayment") var isDefaultPayment: Boolean = false,
    var saved: Boolean? = null,
    var cvn: String? = null,
    var securityCode: String? = null,
    var isFromShop: Boolean? = null,
    var encryptedCardNumber: String? = null,
    var encryptedExpiryMonth: String? = null,
    var encryptedExpiryYear: String? = null,
    var encryptedSecurityCode: String? = null,
    var otp: String? = null,
    var country: String? = null,
    var email: String? = null,
    var customerCoreId: String? = null,
    var paymentMethod: String? = null,
    var currency: String? = null,
    /** The 3-D Secure step the server asks for after an add (Adyen redirect). */
    var action: RedirectAction? = null,
    var processType: String? = null,
    var returnUrl: String? = null,
    var paRes: String? = null,
    var md: String? = null,
    var mResponseData: String? = null,
    var mD: String? = null,
    var type: String? = null
) : Parcelable {

    var defaultPayment: Boolean
        get() = isDefaultPayment
        @JvmName("setDefaultPaymentValue") set(value) {
            isDefaultPayment = value
        }

    var isSaved: Boolean?
        get() = saved
        @JvmName("setIsSaved") set(value) {
            saved = value
        }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PaymentWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentWS> = ParcelJson.creator(PaymentWS::class.java)
    }
}

/**
 * A new card from its client-side encrypted fields; only these (and the default flag) go to the
 * server, never the plain number.
 */
fun toPaymentWS(
    encryptedCardNumber: String?,
    encryptedExpiryMonth: String?,
    encryptedExpiryYear: String?,
    encryptedSecurityCode: String?,
    defaultPayment: Boolean = false
): PaymentWS = PaymentWS(
    encryptedCardNumber = encryptedCardNumber,
    encryptedExpiryMonth = encryptedExpiryMonth,
    encryptedExpiryYear = encryptedExpiryYear,
    encryptedSecurityCode = encryptedSecurityCode,
    isDefaultPayment = defaultPayment
)
