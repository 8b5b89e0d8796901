package com.pelvarel.mobileapp.universalapplication.screens.payment.revamp

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.PaymentWS

/**
 * Contract between the saved-cards screen (revamp) and its presenter.
 */
interface PaymentRevampContract {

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
        fun addNewPayment(paymentCount: Int)

        fun result(requestCode: Int, resultCode: Int)

        fun loadAllPayments()

        fun setPaymentAsDefault(paymentWS: PaymentWS)

        /**
         * mode is the number of saved cards: with 1 the default card may go too.
         */
        fun deletePayment(paymentWS: PaymentWS, mode: Int)
    }
}
