package com.pelvarel.mobileapp.universalapplication.screens.signin

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the sign-in form and its presenter.
 */
interface SignInContract {

    interface View : BaseContract.View {
        /** The session is open and the user's account is stored. */
        fun onSignInSuccess()

        /** Sign-in was refused; the message says why. */
        fun onSignInFailure(message: String)
    }

    interface Presenter : BaseContract.Presenter {
        fun signIn(email: String, password: String)
    }
}
