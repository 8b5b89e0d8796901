package com.pelvarel.mobileapp.universalapplication.screens.signin

import android.os.Bundle
import android.view.MenuItem
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivitySignInBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig

/**
 * Sign-in screen. The extras of the starting intent go to the sign-in form (SignInFragment):
 * - "shouldDismissInsteadOfNavigateToContent": after sign-in, finish with RESULT_OK instead of
 *   opening the home screen;
 * - "shouldDisplayGuestLogin": show the continue-as-guest button;
 * - "shouldDisplayWelcome" / "shouldDisplayExistingLogin": show the welcome / existing-account
 *   message; "SSO_EMAIL" prefills the e-mail;
 * - "fromWebEnrollment" (with "FROM_SCREEN"): the account was just created on the web.
 * Closing the screen leaves the result RESULT_CANCELED.
 */
class SignInActivity : BaseActivity() {

    private lateinit var binding: ActivitySignInBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignInBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.sign_in_title, CloseIconConfig())

        // After recreation the restored form is already in the layout.
        if (containerIsEmpty(R.id.coordinator_layout_sign_in)) {
            addFragment(SignInFragment.newInstance(intent.extras), R.id.coordinator_layout_sign_in)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
