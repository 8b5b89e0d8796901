package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.securitycode

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS

/**
 * Contract between the checkout's security code screen ([SecurityCodeFragment]) and
 * [SecurityCodePresenter]: the presenter reloads the saved cards after one was changed.
 */
class SecurityCodeContract : BaseContract {
    interface View : BaseContract.View {
        fun updatePaymentList(paymentResponse: PaymentResponseWS)
    }

    interface Presenter : BaseContract.Presenter {
        fun getPaymentList()
    }
}
