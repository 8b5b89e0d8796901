// Stand-in for the Braintree Android SDK v4 PayPal module (com.braintreepayments.api): the PayPal
// checkout request, the nonce and address types, the listener and the errors. There is no PayPal or
// Braintree service here, so every PayPal flow ends as cancelled by the user (no payment is made).
package com.braintreepayments.api

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object PayPalPaymentIntent {
    const val AUTHORIZE = "authorize"
    const val SALE = "sale"
    const val ORDER = "order"
}

abstract class PayPalRequest {
    var shippingAddressRequired: Boolean = false
    var displayName: String? = null
    var localeCode: String? = null
}

class PayPalCheckoutRequest(val amount: String) : PayPalRequest() {
    var currencyCode: String? = null
    var intent: String = PayPalPaymentIntent.AUTHORIZE
}

class PostalAddress(
    val recipientName: String? = null,
    val streetAddress: String? = null,
    val extendedAddress: String? = null,
    val locality: String? = null,
    val region: String? = null,
    val postalCode: String? = null,
    val countryCodeAlpha2: String? = null
)

class PayPalAccountNonce(
    nonce: String,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val payerId: String?,
    val shippingAddress: PostalAddress,
    val billingAddress: PostalAddress
) : com.braintreepayments.api.models.PaymentMethodNonce(nonce, "PayPal", false) {
    override val typeLabel: String get() = "PayPal"
}

interface PayPalListener {
    fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce)
    fun onPayPalFailure(error: Exception)
}

/** The result of coming back from the PayPal browser flow. */
class BrowserSwitchResult(val status: Int) {
    companion object {
        const val STATUS_SUCCESS = 1
        const val STATUS_CANCELED = 2
    }
}

class UserCanceledException(message: String) : BraintreeException(message)

open class BraintreeException(message: String?) : Exception(message)

/** A field error of a Braintree validation response; nested field errors are reached with errorFor. */
class BraintreeError(val field: String?, val message: String?, val fieldErrors: List<BraintreeError> = emptyList()) {
    fun errorFor(field: String): BraintreeError? = fieldErrors.firstOrNull { it.field == field }
}

class ErrorWithResponse(val statusCode: Int, message: String?, val fieldErrors: List<BraintreeError> = emptyList()) :
    BraintreeException(message) {
    fun errorFor(field: String): BraintreeError? = fieldErrors.firstOrNull { it.field == field }
}

class PayPalClient(private val fragment: Fragment, val braintreeClient: BraintreeClient) {
    var listener: PayPalListener? = null

    /** No browser flow is ever started, so there is never a pending result. */
    val pendingBrowserSwitchResult: BrowserSwitchResult? get() = null

    fun deliverBrowserSwitchResultToListener(result: BrowserSwitchResult) {
        listener?.onPayPalFailure(UserCanceledException("User canceled PayPal."))
    }

    /** Without PayPal the approval flow cannot run: the listener is told the user cancelled. */
    fun tokenizePayPalAccount(activity: FragmentActivity, request: PayPalRequest) {
        listener?.onPayPalFailure(UserCanceledException("User canceled PayPal."))
    }
}
