package com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.revamp.editPaymentCard

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.PaymentWS

/**
 * Contract between the edit-card screen (default flag, delete) and its presenter.
 */
interface EditCardRevampContract {

    interface View : BaseContract.View {
        fun setLoadingIndicator(active: Boolean)

        fun showDeletedCardMessage()

        fun showSuccessfullySavedMessage()

        fun showWarningDeleteDefaultPayment()

        fun showEmptyPayment()
    }

    interface Presenter : BaseContract.Presenter {
        fun setPaymentAsDefault(paymentWS: PaymentWS)

        /** itemCount is the number of saved cards: the default card may go only when it is the only one. */
        fun deletePayment(paymentWS: PaymentWS, itemCount: Int)
    }
}
