/*
 * Pairs the view and presenter interfaces of the payment editing screen. The presenter loads
 * payment data, updates a payment with its security code and sets the default payment. The view
 * shows the list or the empty state, the loading indicator and save results, or returns to the
 * cart.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymenteditform

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS

class PaymentEditContract {

    interface View : BaseContract.View {

        fun returnToCart()

        /**
         * Variant of returnToCart that carries a message back to the cart.
         */
        fun returnToCart(message: String)

        fun showEmptyPaymentEdit()

        fun showPaymentEditList(paymentDetailsWS: PaymentResponseWS)

        fun setPaymentData(paymentMethodDataWS: PaymentResponseWS)

        fun showSuccessfullySavedMessage()

        fun defaultPaymentResponse()

        fun setLoadingIndicator(active: Boolean)
    }

    interface Presenter : BaseContract.Presenter {
        fun getPaymentMethodData()

        fun updatePaymentData(paymentMethodDataWS: PaymentWS, cardSecurityCode: String)

        fun setDefaultPayment(defaultPaymentMethodDataWS: PaymentWS)

        /**
         * Receives the request and result codes that come back from another screen.
         */
        fun result(requestCode: Int, resultCode: Int)
    }
}
