/*
 * Stores an encrypted security code in the payment method's card info and moves on to the
 * presenter's pre-submit cart check only when placeOrder is true.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import com.pelvarel.mobileapp.creditcardtokenizer.CreditCardSecurityCodeCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.webservice.services.WebServiceError

class EncryptSecurityCodeCallback(private val cCorePaymentMethod: CCorePaymentMethod,private val placeOrder: Boolean, private val presenter: CCoreCheckoutFlowPresenter) : CreditCardSecurityCodeCallback {
    override fun onSuccess(encryptedSecurityCode: String) {
        cCorePaymentMethod.creditCardPaymentInfo?.encryptedSecurityCode = encryptedSecurityCode

        if (placeOrder)
            presenter.checkCoreCartBeforeSubmit(cCorePaymentMethod)

    }

    override fun onFailure(error: WebServiceError) {
        // Unlike the card callback, this hides no progress dialog and does not log, and it passes
        // true as the second argument.
        presenter.handleWebError(error, true)
    }

}
