/*
 * Hosts the phone-number step of the one-time passcode flow. It sets up the toolbar with a title
 * and a back icon, passes its intent extras to the fragment that does the work, and reports a
 * cancelled result when the user backs out.
 */
package com.pelvarel.mobileapp.universalapplication.screens.otp.phonenumber

import android.app.Activity
import android.os.Bundle

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityOtpPhoneNumberBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class OtpPhoneNumberActivity : BaseActivity() {

    private lateinit var binding: ActivityOtpPhoneNumberBinding

    override fun onBackPressed() {
        // Sets the result before finishing, so the caller receives RESULT_CANCELED instead of a
        // result left over from earlier.
        setResult(Activity.RESULT_CANCELED)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpPhoneNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, R.string.one_time_passcode_screen_title, BackIconConfig())
        // After recreation the fragment manager restores the existing fragment, so adding only
        // into an empty container prevents a second copy.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(OtpPhoneNumberFragment.newInstance(intent.extras), R.id.frame_layout_content)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the toolbar's countdown timer each time the screen comes back to the
        // foreground, passing the timer view itself.
        binding.includeAppBar.countDownTimer.run { refresh(this) }
    }
}
