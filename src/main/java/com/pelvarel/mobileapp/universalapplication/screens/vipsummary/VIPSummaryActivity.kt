/*
 * Hosts the VIP summary screen for signed-in users. On creation it sets a back toolbar and adds
 * VIPSummaryFragment. An info menu item opens the VIP membership rules URL in a custom tab. The
 * CustomTabsManager is made and set up in each onResume and unbound in each onPause. Every resume
 * also refreshes the app bar countdown timer and records a page view.
 */
package com.pelvarel.mobileapp.universalapplication.screens.vipsummary

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityVipSummaryBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL

class VIPSummaryActivity : BaseActivity() {

    private lateinit var binding: ActivityVipSummaryBinding

    private lateinit var customTabsManager: CustomTabsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipSummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.includeAppBar.toolbar(R.string.vip_summary_title, BackIconConfig())

        // Skips the add when the container already holds a fragment, such as after recreation, so
        // the summary is not stacked twice.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(VIPSummaryFragment.newInstance(), R.id.frame_layout_content)
        }
    }

    /**
     * Tells BaseActivity that this screen requires an authenticated user.
     */
    override fun mustBeAuthenticated(): Boolean {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_vip_summary, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.vip_summary_info -> {
                val vipMembershipRulesUrl = HelpURL.getVipMembershipRules(this)

                // Opens chrome custom tab.
                customTabsManager.showUrl(
                    context = this,
                    url = vipMembershipRulesUrl,
                    title = getString(R.string.vip_membership_rules_title)
                )
            }
        }

        // The base handler still runs for every item, including the info item handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)

        AppAnalytics.getInstance(this).trackPageView("vip_summary")

        // A new manager is made on each resume, so every pause unbinds the instance from the
        // matching resume. The menu handler relies on this lateinit field having been set here.
        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(this)
    }

    override fun onPause() {
        super.onPause()
        customTabsManager.unbindService(this)
    }
}
