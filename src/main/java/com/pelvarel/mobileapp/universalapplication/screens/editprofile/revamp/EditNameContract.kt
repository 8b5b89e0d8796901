/*
 * Pairs the edit name view with its presenter: the presenter loads the stored profile, opens the
 * name change dialog with the current names and saves new ones. The view can also move to the
 * almost-done screen or close.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB

/** Contract between the edit name screen and its presenter. */
interface EditNameContract {

    interface View : BaseContract.View {
        fun showUserProfile(userProfileDB: UserDB?, passwordPlaceholder: String?)
        fun showUserNameChangeDialog(firstName: String?, lastName: String?)
        fun navigateToAlmostDone(email: String?)
        fun finishActivity()
    }

    interface Presenter : BaseContract.Presenter {
        fun loadUserProfile()
        fun requestUserNameChange()
        fun updateUserName(firstName: String, lastName: String)
    }
}
