/*
 * Hosts the security-code step of checkout. It inflates its layout, sets a toolbar with the
 * security-code title and a back icon, and puts a SecurityCodeFragment into fl_content. The
 * fragment gets the launching intent's extras as its arguments.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.securitycode

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivitySecurityCodeBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class SecurityCodeActivity : BaseActivity() {
    private lateinit var binding: ActivitySecurityCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySecurityCodeBinding.inflate(layoutInflater)

        setContentView(binding.root)
        toolbar(
            binding.includeAppBar,
            R.string.ccore_checkout_security_code_title,
            BackIconConfig()
        )

        // This is skipped when fl_content already holds a fragment, such as one restored after
        // recreation, so the step is not added twice.
        if (containerIsEmpty(R.id.fl_content)) {
            val securityCodeFragment = SecurityCodeFragment.newInstance(intent.extras)
            addFragment(securityCodeFragment, R.id.fl_content, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the app bar's countDownTimer is refreshed whenever the
        // user comes back to this screen.
        refresh(binding.includeAppBar.countDownTimer)
    }
}
