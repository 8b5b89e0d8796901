/*
 * Hosts the one-time passcode screen: it inflates its layout, sets the toolbar title and back
 * icon, and places the code-entry fragment. The fragment receives the activity's intent extras
 * unchanged as its arguments.
 */
package com.pelvarel.mobileapp.universalapplication.screens.otp.verficationcode

import android.os.Bundle

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityOtpVerificationCodeBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class OtpVerificationCodeActivity : BaseActivity() {
    private lateinit var binding: ActivityOtpVerificationCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpVerificationCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.run {
            toolbar(includeAppBar, R.string.one_time_passcode_screen_title, BackIconConfig())
            // The fragment is added only when the container is empty, so a fragment restored after
            // recreation is not joined by a second one.
            if (containerIsEmpty(R.id.frame_layout_content)) {
                addFragment(OtpVerificationCodeFragment.newInstance(intent.extras), R.id.frame_layout_content)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }
}
