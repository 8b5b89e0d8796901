/*
 * Hosts the order confirmation screen: it inflates its view binding, sets a thank-you toolbar with
 * a close icon, and places CCoreOrderSummaryFragment, built from the launching intent's extras,
 * into R.id.fl_content. Each return to the foreground refreshes the app bar countdown timer and
 * records the confirmation page view, and every start runs RiskifiedUtils.init.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary

import android.os.Bundle
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityCcoreOrderSummaryBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils

class CCoreOrderSummaryActivity : BaseActivity() {

    private lateinit var binding: ActivityCcoreOrderSummaryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCcoreOrderSummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val layoutAppBar = binding.includeAppBar
        toolbar(layoutAppBar, R.string.generic_thank_you, CloseIconConfig())

        // The fragment is added only while the container is empty, so a fragment already restored
        // after the activity is recreated is not added a second time.
        if (containerIsEmpty(R.id.fl_content)) {
            addFragment(
                CCoreOrderSummaryFragment.newInstance(this.intent.extras),
                R.id.fl_content,
                false)
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
        AppAnalytics.getInstance(this).trackPageView("checkout_flow_order_confirmation")
    }

    override fun onStart() {
        super.onStart()
        RiskifiedUtils.init(this)
    }
}
