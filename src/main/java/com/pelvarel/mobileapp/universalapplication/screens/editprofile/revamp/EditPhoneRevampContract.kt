/*
 * Pairs the edit phone view with a presenter that loads the stored profile and saves a new number;
 * the view shows the profile and the saved number, and can close its activity.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB

/** Contract between the edit phone number screen and its presenter. */
interface EditPhoneRevampContract {

    interface View : BaseContract.View {
        fun showUserProfile(userDB: UserDB?, userPassword: String?)
        fun showUpdateUserPhoneNumber(number: String)
        fun finishActivity()
    }

    interface Presenter : BaseContract.Presenter {
        fun loadUserProfile()
        fun updateUserPhoneNumber(number: String)
    }
}
