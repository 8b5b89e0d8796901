package com.pelvarel.mobileapp.universalapplication.screens.createaccount.activateaccount

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.ActivationStatusWS

/**
 * Contract between the account activation screen (opened from the e-mail link) and its presenter.
 */
interface ActivateAccountContract {

    interface View : BaseContract.View {
        fun onSsoActivationSuccess(activationStatusWS: ActivationStatusWS)
        fun onResendCallFailure(error: String)
        fun onResendCallSuccess(emailID: String)
        fun routeUserToForgotPasswordFlow()
        fun setActivationApiFailureCustomerServiceRequiredView()

        /**
         * email is null when the link carried none, so no resend can be offered for it.
         */
        fun setActivationFailureResendView(email: String?, error: String, title: Int)
    }

    interface Presenter : BaseContract.Presenter {
        fun handleDeepLink(deepLink: String)
        fun isInStore(data: String): Boolean
        fun resendActivationLink(email: String)
    }
}
