/*
 * Takes the result of encrypting the card details and either moves checkout on or reports the
 * error. On success it copies the four encrypted fields into the payment method's card info, sets
 * the process type and return URL, then hands the payment method to the presenter's pre-submit
 * cart check. On failure it hides the progress dialog, logs to Crashlytics and lets the presenter
 * handle the error.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import com.adyen.checkout.cse.EncryptedCard
import com.pelvarel.mobileapp.creditcardtokenizer.CreditCardEncrypterCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.webservice.models.toPaymentWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class EncryptCreditCardCallback(private val cCorePaymentMethod: CCorePaymentMethod, private val presenter: CCoreCheckoutFlowPresenter) : CreditCardEncrypterCallback {
    override fun onSuccess(card: EncryptedCard) {
        val cardWS = toPaymentWS(
                card.mEncryptedCardNumber,
                card.mEncryptedExpiryMonth,
                card.mEncryptedExpiryYear,
                card.mEncryptedSecurityCode)

        // Every write uses a safe call, so a null creditCardPaymentInfo skips them all, but the
        // pre-submit check below still runs.
        cCorePaymentMethod.creditCardPaymentInfo?.encryptedCardNumber = cardWS.encryptedCardNumber
        cCorePaymentMethod.creditCardPaymentInfo?.encryptedExpiryMonth = cardWS.encryptedExpiryMonth
        cCorePaymentMethod.creditCardPaymentInfo?.encryptedExpiryYear = cardWS.encryptedExpiryYear
        cCorePaymentMethod.creditCardPaymentInfo?.encryptedSecurityCode = cardWS.encryptedSecurityCode
        // A null or empty paRes gives initiatePayment; any paRes value gives completePayment.
        cCorePaymentMethod.creditCardPaymentInfo?.processType = if (cCorePaymentMethod.creditCardPaymentInfo?.paRes.isNullOrEmpty()) "initiatePayment" else "completePayment"
        cCorePaymentMethod.creditCardPaymentInfo?.returnUrl = "adyenccorecheckout://${presenter.applicationContext.packageName}"

        presenter.checkCoreCartBeforeSubmit(cCorePaymentMethod)
    }

    override fun onFailure(error: WebServiceError) {
        presenter.view.dismissProgressDialog()
        FirebaseCrashlytics.getInstance().log("Credit card tokenizer failed")
        presenter.handleWebError(error, false)
    }

}
