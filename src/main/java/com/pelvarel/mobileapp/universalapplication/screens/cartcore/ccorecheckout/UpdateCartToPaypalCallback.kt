/*
 * Finishes switching the cart to PayPal. On success it marks the payment method as PAYPAL, copies
 * the PayPal email from the returned cart (null if any link in the chain is missing), refreshes
 * the cart UI with both, and updates the Riskified session with the cart id. On failure it hides
 * the progress dialog, logs to Timber and Crashlytics, and passes the error to the presenter with
 * true.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

internal class UpdateCartToPaypalCallback(private val cCorePaymentMethod: CCorePaymentMethod, private val presenter: CCoreCheckoutFlowPresenter) : CallFinishedCallback<CCoreCartWS> {

    override fun onSuccess(result: CCoreCartWS) {
        cCorePaymentMethod.paymentMethod = "PAYPAL"
        cCorePaymentMethod.paypalEmail = result.cartPayments?.paypalPayment?.emailId
        presenter.updateCartUI(result, cCorePaymentMethod)
        RiskifiedUtils.updateRiskifiedSession(result.cartId)
    }

    override fun onFailure(error: WebServiceError) {
        presenter.view.dismissProgressDialog()
        Timber.e(error.displayMessage())
        FirebaseCrashlytics.getInstance().log("addCCorePayPal the cart to paypal failed: ${error.displayMessage()}")
        presenter.handleWebError(error, true)
    }

}
