// Stand-in for the Braintree Android SDK (v2 models.PaymentMethodNonce): a tokenized payment method.
// The v4 PayPalAccountNonce stand-in extends it, so the older listener code can take it.
package com.braintreepayments.api.models

open class PaymentMethodNonce(val nonce: String, val description: String? = null, val isDefault: Boolean = false) {
    open val typeLabel: String get() = "Unknown"
}
