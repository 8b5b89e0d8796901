/*
 * Decides what the releases PDP continue action does. Id 0 checks login state, then email, member
 * id and eligibility, and picks one callback or navigation. Any other id clears the artificial
 * loader and goes straight to PelveLia. Everything is read from the captured params, and every
 * path returns Unit.
 */
package com.pelvarel.mobileapp.universalapplication.features.releasespdp.ui

import com.pelvarel.mobileapp.core.common.isValidEmail
import com.pelvarel.mobileapp.universalapplication.features.login.WelcomeScreenNavArgs
import com.pelvarel.mobileapp.universalapplication.features.payment.navigation.OtpPhoneNumberScreenNavArgs
import com.pelvarel.mobileapp.universalapplication.features.payment.navigation.navigateToOtpPhoneNumberScreen

/**
 * Continue actions of the releases PDP screen, the body being picked by [id].
 */
public class ReleasesPdpContinueAction(
  public val params: ReleasesPDPScreenContentParams,
  public val onNavigateToPelveLia: () -> Unit,
  public val id: Int) : Function0<Any?> {
    public override fun invoke(): Any? {
      when (id) {
        0 -> {
            val state = params.state
            val user = state.account
            val viewModel = params.viewModel
            if (state.isLoggedIn) {
                    val email = user?.email
                    val navController = params.navController
                    // Passes when the email is present, the user is null or the email is verified;
                    // only a logged-in user with a null or empty, unverified email falls through
                    // to the welcome screen.
                    if (!(email == null) && !(email.length == 0) || (user == null) || user.isEmailVerified) {
                            // A well-formed but unverified email asks for verification first,
                            // before member id or eligibility are looked at.
                            if (user?.email.isValidEmail() && (user != null) && !user.isEmailVerified) {
                                    params.onVerifyEmail.invoke(true)
                            } else if (!((user?.memberId?.let { it.length }
                                    ?: 0) == 0)) {
                                    // Compared to false, so a null eligibility counts as eligible:
                                    // member id "M1" with isEligible null navigates to PelveLia.
                                    if (state.isEligible == false) {
                                            params.onShowEligibility.invoke(true)
                                    } else {
                                            onNavigateToPelveLia()
                                    }
                            } else if (user != null) {
                                    // Reached with a null or empty member id; with no phone number
                                    // nothing happens, and a null user also falls through with no
                                    // action.
                                    val phoneNumber = user.phoneNumber
                                    if (phoneNumber != null) {
                                            viewModel.artificialLoader.setVisible(true)
                                            navController.navigateToOtpPhoneNumberScreen(OtpPhoneNumberScreenNavArgs(accountLogin=(true),phoneNumber=(phoneNumber),isFromRelease=(true),launchedProductId=(state.launchedProductId)))
                                    }
                            }
                    } else {
                            viewModel.artificialLoader.setVisible(true)
                            navController.navigate(WelcomeScreenNavArgs(), null)
                    }
            } else {
                    viewModel.artificialLoader.setVisible(true)
                    params.onLoginRequired.invoke()
            }
            return Unit
        }
        else -> {
            // Other ids clear the loader before leaving instead of showing it.
            params.viewModel.resetArtificialLoader()
            onNavigateToPelveLia()
            return Unit
        }
      }
    }
}
