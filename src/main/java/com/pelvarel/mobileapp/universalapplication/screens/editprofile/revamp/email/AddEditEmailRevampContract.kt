package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp.email

import com.pelvarel.mobileapp.core.arch.BaseContract

/** Contract between the change e-mail screen and its presenter. */
interface AddEditEmailRevampContract {

    interface View : BaseContract.View {
        /** The server changed the sign-in e-mail; the screen closes with the new address. */
        fun showUpdateUserEmail(email: String)
    }

    interface Presenter : BaseContract.Presenter {
        fun updateUserEmail(currentPassword: String, newEmail: String)
    }
}
