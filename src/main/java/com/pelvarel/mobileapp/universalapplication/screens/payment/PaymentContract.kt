/*
 * Declares what the saved-cards list shows (loading, the list, the empty state, warnings and the
 * saved message) and what its presenter does with cards.
 */
package com.pelvarel.mobileapp.universalapplication.screens.payment

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.PaymentWS

/**
 * Contract between the saved-cards list and its presenter.
 */
interface PaymentContract {

    interface View : BaseContract.View {
        fun setLoadingIndicator(loading: Boolean)

        fun showPaymentList(paymentList: List<PaymentWS>)

        fun showAddPaymentForm()

        fun showWarningMaximumPayment()

        fun showSuccessfullySavedMessage()

        fun showEmptyPayment()

        fun showWarningDeleteDefaultPayment()
    }

    interface Presenter : BaseContract.Presenter {
        /**
         * currentTotalPayment is the number of cards the caller currently lists.
         */
        fun addNewPayment(currentTotalPayment: Int)

        fun setPaymentAsDefault(paymentWS: PaymentWS)

        /**
         * Takes only the request and result codes of a finished screen, not its data.
         */
        fun result(requestCode: Int, resultCode: Int)

        fun loadAllPayments()

        fun deletePayment(paymentWS: PaymentWS, currentTotalPayment: Int)
    }
}
