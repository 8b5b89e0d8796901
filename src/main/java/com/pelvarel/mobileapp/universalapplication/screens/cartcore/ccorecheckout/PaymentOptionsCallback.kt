/*
 * Handles the saved-payments response during checkout. It normalises each saved card, may adopt
 * the default one as the current payment, stores the list in the shared savedCCList reference,
 * then refreshes the Klarna section and the payment methods through the presenter. On failure it
 * skips the response but still refreshes both with whatever savedCCList already holds, then logs
 * the error, so the screen updates either way.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class PaymentOptionsCallback(private val savedCCList: Ref.ObjectRef<List<PaymentWS>>, private val presenter: CCoreCheckoutFlowPresenter, private val cartResponse: CCoreCartWS?, private val eligiblePaymentTypes: List<String>?, private val cCorePaymentMethod: CCorePaymentMethod, private val cCoreBillingAddress: CCoreCartAddressWS?, private val goToSecurityCode: Boolean?, private val isGiftCardRemoved: Boolean?) : CallFinishedCallback<PaymentResponseWS> {
    override fun onSuccess(result: PaymentResponseWS) {
        result.payments?.forEach { payment ->
            if (payment.cardNumber == null && payment.cardNumberLastFour != null)
                payment.cardNumber = payment.cardNumberLastFour
            payment.cardType?.code?.let {
                payment.cardTypeCode = it
            }
            // A default card is adopted only while no card info is set. A null or GIFTCARD method
            // becomes CREDITCARD, and any other method is kept. With two default cards the first
            // wins, because the second finds card info already set.
            if (payment.defaultPayment && cCorePaymentMethod.creditCardPaymentInfo == null) {
                if (cCorePaymentMethod.paymentMethod == null || cCorePaymentMethod.paymentMethod == "GIFTCARD")
                    cCorePaymentMethod.paymentMethod = "CREDITCARD"
                cCorePaymentMethod.creditCardPaymentInfo = payment
            }
        }
        // A null payments list leaves the earlier savedCCList value in place.
        result.payments?.let {
            savedCCList.element = it
        }

        presenter.view.updateKlarnaPayment(cartResponse, eligiblePaymentTypes, savedCCList.element, cCorePaymentMethod, cCoreBillingAddress)
        presenter.updatePaymentMethods(cartResponse, eligiblePaymentTypes, savedCCList.element, cCorePaymentMethod, cCoreBillingAddress, goToSecurityCode.nullSafe(), isGiftCardRemoved)
    }

    override fun onFailure(error: WebServiceError) {
        presenter.view.updateKlarnaPayment(cartResponse, eligiblePaymentTypes, savedCCList.element, cCorePaymentMethod, cCoreBillingAddress)
        presenter.updatePaymentMethods(cartResponse, eligiblePaymentTypes, savedCCList.element, cCorePaymentMethod, cCoreBillingAddress, goToSecurityCode.nullSafe(), isGiftCardRemoved)
        Timber.e(error.displayMessage())
    }
}
