/*
 * Hosts the app settings screen: it inflates the layout, sets up the toolbar with a back icon and
 * places the settings fragment into its content container. Each time the screen resumes, it
 * refreshes the app bar's countdown timer and records a page view.
 */
package com.pelvarel.mobileapp.universalapplication.screens.appsettings.revamp

import android.os.Bundle
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityAppSettingsBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class AppSettingsRevampActivity : BaseActivity() {

    private lateinit var binding: ActivityAppSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.app_settings_title, BackIconConfig())

        // When the activity is recreated, the fragment manager may already have restored the
        // fragment, so adding it only to an empty container avoids stacking a second copy.
        if (containerIsEmpty(R.id.fcv_content)) {
            addFragment(AppSettingsRevampFragment.newInstance(), R.id.fcv_content)
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
        AppAnalytics.getInstance(this).trackPageView("app_settings")
    }
}
