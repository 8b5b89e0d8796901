/*
 * Hosts the app settings fragment under a toolbar with a back icon, adding it only when its
 * container is empty.
 */
package com.pelvarel.mobileapp.universalapplication.screens.appsettings

import android.os.Bundle
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityAppSettingsBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

/**
 * Hosts AppSettingsFragment (push notification settings, country, version) in fcv_content.
 */
class AppSettingsActivity : BaseActivity() {

    private lateinit var binding: ActivityAppSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.app_settings_title, BackIconConfig())

        // After recreation the restored fragment already fills the container.
        if (containerIsEmpty(R.id.fcv_content)) {
            addFragment(AppSettingsFragment.newInstance(), R.id.fcv_content)
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
        // Runs on every resume, so each return to this screen is tracked as an "app_settings" page
        // view.
        AppAnalytics.getInstance(this).trackPageView("app_settings")
    }
}
