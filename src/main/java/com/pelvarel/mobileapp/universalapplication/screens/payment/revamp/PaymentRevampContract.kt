package com.pelvarel.mobileapp.universalapplication.screens.payment.revamp

import com.pelvarel.mobileapp.universalapplication.screens.payment.PaymentContract

/**
 * Contract between the saved-cards screen (revamp) and its presenter: the same as the older list's.
 */
interface PaymentRevampContract {

    interface View : PaymentContract.View

    interface Presenter : PaymentContract.Presenter
}
