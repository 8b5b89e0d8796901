package com.pelvarel.mobileapp.universalapplication.screens.createaccount.confirmaccount

/**
 * What the confirm-account screen shows for the confirmation e-mail request.
 */
interface ConfirmAccountView {
    fun showInitiateEmailError()
    fun navigateToConfirmEmail(email: String)
}
