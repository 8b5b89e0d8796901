// Stand-in for the Braintree Android SDK (v2 interfaces): listeners of the older Braintree fragment API.
package com.braintreepayments.api.interfaces

import com.braintreepayments.api.models.PaymentMethodNonce

interface BraintreeErrorListener {
    fun onError(error: Exception)
}

interface PaymentMethodNonceCreatedListener {
    fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce)
}
