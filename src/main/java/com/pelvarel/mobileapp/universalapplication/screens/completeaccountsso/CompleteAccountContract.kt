package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.CompleteAccountWS

/**
 * Contract between the complete-account (SSO) form and its presenter. The presenter collects the
 * form into one CompleteAccountWS and sends it on startCompleteAccount.
 */
interface CompleteAccountContract {

    interface View : BaseContract.View {
        fun navigateToSignIn()
        fun onCompleteAccountSuccess()
    }

    interface Presenter : BaseContract.Presenter {
        fun setFirstName(firstName: String)
        fun setLastName(lastName: String)
        fun setUserId(userId: String)
        fun setPassword(password: String)
        fun setValidationToken(validationToken: String)
        fun startCompleteAccount()
        fun getRegistrationInfo(): CompleteAccountWS
    }
}
