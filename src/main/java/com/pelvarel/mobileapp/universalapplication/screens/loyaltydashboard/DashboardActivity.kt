/*
 * Hosts the loyalty dashboard: it inflates the activity layout, sets up the toolbar title and
 * navigation icon, and places a DashboardFragment in the content container. The fragment gets the
 * launching intent's extras as its arguments. On every resume, the app bar's countdown timer is
 * passed to refresh.
 */
package com.pelvarel.mobileapp.universalapplication.screens.loyaltydashboard

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityDashboardBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.NavIconConfig

/**
 * Dashboard Screen.
 */
class DashboardActivity : BaseActivity() {
    private lateinit var binding: ActivityDashboardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The icon is a back arrow when the intent has no "refering_activity" extra. It is a close
        // icon when any string value is present under that key.
        val iconConfig: NavIconConfig = if (intent.extras?.getString("refering_activity") == null) {
            BackIconConfig()
        } else {
            CloseIconConfig()
        }

        toolbar(binding.includeAppBar, R.string.my_account_loyalty_dashboard, iconConfig)

        // The fragment is added only when the container is empty. On recreation, the restored
        // fragment is then not joined by a second copy.
        if (containerIsEmpty(R.id.fl_content)) {
            addFragment(DashboardFragment.newInstance(intent), R.id.fl_content)
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }
}
