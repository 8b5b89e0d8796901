package com.pelvarel.mobileapp.universalapplication.screens.editprofile

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB

/**
 * Contract between the edit profile screen (name, e-mail, password, phone, zip code, each changed
 * through its own dialog) and its presenter.
 */
interface EditProfileContract {

    interface View : BaseContract.View {
        fun showUserProfile(user: UserDB?, userPassword: String?)
        fun showUserNameChangeDialog(firstName: String?, lastName: String?)
        fun showUserEmailChangeDialog(userEmail: String?)
        fun showUserPasswordChangeDialog()
        fun showUserPhoneNumberChangeDialog(phoneNumber: String?, isoCode: String?)
        fun showUserZipCodeChangeDialog(zipCode: String?, isoCode: String?)
        fun showUpdateUserPhoneNumber(number: String)
        fun showUpdateUserZIPCode(zipcode: String)

        /** After an e-mail change: the user must confirm the new address before signing in. */
        fun navigateToAlmostDone(userName: String?)

        /** After a password change: the user signs in again. */
        fun navigateToLogin()
    }

    interface Presenter : BaseContract.Presenter {
        fun loadUserProfile()
        fun requestUserNameChange()
        fun requestUserEmailChange()
        fun requestUserPasswordChange()
        fun requestUserPhoneNumberChange()
        fun requestUserZipCodeChange()
        fun updateUserName(firstName: String, lastName: String)
        fun updateUserEmail(currentPassword: String, newEmail: String)
        fun updateUserPassword(oldPassword: String, newPassword: String)
        fun updateUserPhoneNumber(number: String)
        fun updateUserZipCode(zipCode: String)
    }
}
