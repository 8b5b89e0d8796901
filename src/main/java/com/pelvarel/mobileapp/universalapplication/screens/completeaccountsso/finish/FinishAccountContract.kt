package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.finish

import com.pelvarel.mobileapp.universalapplication.screens.createaccount.success.CreateAccountSuccessContract

/**
 * Contract between the FinishAccount screen of the SSO flow and its presenter: the activation e-mail can be
 * sent again.
 */
interface FinishAccountContract {

    interface View : CreateAccountSuccessContract.View

    interface Presenter : CreateAccountSuccessContract.Presenter
}
