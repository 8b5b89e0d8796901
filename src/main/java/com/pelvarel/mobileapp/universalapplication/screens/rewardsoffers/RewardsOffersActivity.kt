/*
 * Hosts the rewards-offers screen: it inflates the layout, sets up the toolbar and, on first
 * creation, hands the offer parcelable from the launching intent's extras to a
 * RewardsOffersFragment in the content frame. The options menu has an info item that opens the
 * membership-rules help page through a CustomTabsManager. That manager is created anew in every
 * onResume and unbound in every onPause, so it exists only between those two calls.
 */
package com.pelvarel.mobileapp.universalapplication.screens.rewardsoffers

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityRewardsOffersBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.vipsummary.VIPSummaryFragment
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL

class RewardsOffersActivity : BaseActivity() {

    // Properties
    private lateinit var binding: ActivityRewardsOffersBinding
    private lateinit var customTabsManager: CustomTabsManager

    // Override Activity Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRewardsOffersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar,
            R.string.vip_summary_rewards_offers,
            BackIconConfig()
        )
        // The fragment is added only when containerIsEmpty returns true for the content frame, so
        // a fragment already restored there is not added a second time.
        if(containerIsEmpty(R.id.frame_layout_content)) {
            // If there are no extras or no parcelable under OFFER_RESPONSE, the fragment receives
            // a null offer and fills no offer fields.
            val extras: Bundle? = intent?.getExtras()
            addFragment(
                RewardsOffersFragment.newInstance(
                    offerWS = extras?.getParcelable(VIPSummaryFragment.OFFER_RESPONSE)
                ), R.id.frame_layout_content
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_vip_summary, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        if(item.itemId == R.id.vip_summary_info) {
            val url = HelpURL.getVipMembershipRules(context = this)
            // customTabsManager is lateinit and first assigned in onResume, so this relies on menu
            // selection happening while the activity is resumed; the item then still goes on to
            // super.
            customTabsManager.showUrl(context = this, url = url,
                title = getString(R.string.vip_membership_rules_title))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with setupCustomTab in onResume; the next resume builds a fresh manager instead of
        // reusing this one.
        customTabsManager.unbindService(context = this)
    }

    override fun onResume() {
        super.onResume()
        refresh(countDownTimer = binding.includeAppBar.countDownTimer)
        AppAnalytics.getInstance(this).trackPageView("vip_reward_offer")
        // Replaces the manager unbound in the previous onPause with a new one on every resume.
        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(context = this)
    }
}
