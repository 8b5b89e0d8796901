/*
 * Hosts the password-update screen, which runs in one of two modes set by the "shouldShowCiamUi"
 * extra. The launching intent supplies that flag and an activation token. The flag picks a close
 * icon or a back icon for the toolbar. Both values are passed as arguments to a single
 * UpdatePasswordRevampFragment placed in frame_layout_content. On each resume the screen refreshes
 * the app bar countdown timer and logs a "my_account" page view.
 */
package com.pelvarel.mobileapp.universalapplication.screens.updatepassword

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityUpdatePasswordRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig

class UpdatePasswordRevampActivity : BaseActivity() {

    private lateinit var binding: ActivityUpdatePasswordRevampBinding
    private var shouldShowCiamUi: Boolean = false
    private var activationToken: String? = null

    override fun mustBeAuthenticated(): Boolean {
        return true
    }

    /**
     * The bundle keys must match the ones the fragment reads in onViewCreated. A null token is
     * stored as null, and in that mode the fragment then submits nothing.
     */
    private fun navigateToUpdatePwdRevampFragment(): Fragment {
        val bundle = Bundle()
        bundle.putBoolean("shouldShowCiamUi", shouldShowCiamUi)
        bundle.putString("arg_activation_token", activationToken)
        return UpdatePasswordRevampFragment.newInstance()
            .apply {
                arguments = bundle
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdatePasswordRevampBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extras bundle and a missing key both give false, which selects the back-arrow
        // flow with the old-password field.
        shouldShowCiamUi = intent?.extras?.getBoolean("shouldShowCiamUi") ?: false
        activationToken =
            intent?.extras?.getString("arg_activation_token")

        if (shouldShowCiamUi) {
            toolbar(
                binding.includeAppBar, R.string.generic_password,
                CloseIconConfig()
            )
        } else {
            toolbar(
                binding.includeAppBar, R.string.generic_password,
                BackIconConfig()
            )
        }

        // The fragment is added only when the container is empty, so a recreated activity keeps
        // the restored fragment instead of stacking a second one.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(
                navigateToUpdatePwdRevampFragment() as UpdatePasswordRevampFragment,
                R.id.frame_layout_content
            )
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
        AppAnalytics.getInstance(this).trackPageView("my_account")
    }

}
