package com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.revamp

import com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.AddEditPaymentContract

/**
 * Contract between the add-card form (revamp) and its presenter: the same as the older form's.
 */
interface AddEditPaymentRevampContract {

    interface View : AddEditPaymentContract.View

    interface Presenter : AddEditPaymentContract.Presenter
}
