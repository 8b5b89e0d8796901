package com.pelvarel.mobileapp.universalapplication.screens.createaccount.validatetoken

import android.os.Bundle
import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract of the screen that receives account links (activation, password reset) and routes them:
 * DeepLinkVerificationActivity.
 */
interface ValidateTokenContract {

    interface View : BaseContract.View {
        /** The link carried a password-reset token. */
        fun navigateToPasswordReset(token: String)

        /** The link's token has expired. */
        fun navigateToConfirmationLinkExpired()

        fun routeToHomeActivity(bundle: Bundle?)

        fun dismiss()
    }

    interface Presenter : BaseContract.Presenter
}
