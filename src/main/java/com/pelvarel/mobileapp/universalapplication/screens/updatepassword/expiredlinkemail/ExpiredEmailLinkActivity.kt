/*
 * Shows the screen for an expired emailed confirmation link. On creation it broadcasts a close
 * request, inflates its layout, sets a toolbar with a close icon and wires the retry button. The
 * retry button opens account confirmation again and ends this screen.
 */
package com.pelvarel.mobileapp.universalapplication.screens.updatepassword.expiredlinkemail

import android.content.Intent
import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityExpiredEmailLinkBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.confirmaccount.ConfirmAccountActivity

class ExpiredEmailLinkActivity : BaseActivity() {

    private lateinit var binding: ActivityExpiredEmailLinkBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent before the layout is built, so any receiver registered for this action string can
        // close itself first.
        sendBroadcast(Intent("CLOSE_CONFIRM_EMAIL"))

        binding = ActivityExpiredEmailLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(
            binding.includeAppBar,
            R.string.reset_password_confirmation_link_expired_title,
            CloseIconConfig()
        )

        binding.btnTryAgain.setOnClickListener {
            navigateToAccountConfirmation()
        }
    }

    fun navigateToAccountConfirmation() {
        startActivity(Intent(this, ConfirmAccountActivity::class.java))
        // Finishing drops this screen from the back stack, so going back from confirmation does
        // not return here.
        finish()
    }
}
