package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.verifyinfo

import com.pelvarel.mobileapp.universalapplication.screens.createaccount.success.CreateAccountSuccessContract

/**
 * Contract between the VerifyInfo screen of the SSO flow and its presenter: the activation e-mail can be
 * sent again.
 */
interface VerifyInfoContract {

    interface View : CreateAccountSuccessContract.View

    interface Presenter : CreateAccountSuccessContract.Presenter
}
