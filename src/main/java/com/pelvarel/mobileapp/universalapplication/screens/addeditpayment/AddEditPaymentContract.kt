package com.pelvarel.mobileapp.universalapplication.screens.addeditpayment

import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.CompleteAddCardWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS

/**
 * Contract between the add-card form and its presenter.
 */
interface AddEditPaymentContract {

    interface View : BaseContract.View {
        /** The card needs the 3-D Secure redirect before it is saved. */
        fun adyenRedirectPayment(action: RedirectAction, clientKey: String)

        /** The card is saved but the customer has no address yet. */
        fun showAddressReminderMessage(paymentWS: PaymentWS)

        /** Returns to the caller with the saved card (or none). */
        fun showPaymentList(paymentWS: PaymentWS?)

        fun checkDisableDefaultCheckbox()

        fun showInvalidOtpError(errorMessage: String?)
    }

    interface Presenter : BaseContract.Presenter {
        fun onViewDestroyed()

        fun savePayment(paymentObj: PaymentWS, clientKey: String?, otp: String?)

        fun completeAddCard(completeAddCardWS: CompleteAddCardWS)
    }
}
