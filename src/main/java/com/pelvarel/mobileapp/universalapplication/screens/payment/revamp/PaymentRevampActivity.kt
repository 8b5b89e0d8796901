/*
 * Hosts the payment-methods screen for signed-in users: it inflates the layout, sets the app bar
 * title and back icon, and places PaymentRevampFragment in the content frame. Each time the screen
 * resumes, it refreshes the app bar countdown timer and records a page view.
 */
package com.pelvarel.mobileapp.universalapplication.screens.payment.revamp

import android.os.Bundle
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityPaymentMethodsRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class PaymentRevampActivity : BaseActivity() {

    private lateinit var binding: ActivityPaymentMethodsRevampBinding

    override fun mustBeAuthenticated(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentMethodsRevampBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.generic_payment, BackIconConfig())

        // The fragment is added only when the frame is empty. A recreated activity whose fragment
        // was already restored therefore does not get a second copy stacked on top.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(PaymentRevampFragment.newInstance(), R.id.frame_layout_content)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just on creation, so the timer is refreshed after the
        // user returns from another screen.
        binding.includeAppBar.countDownTimer.refresh()
        AppAnalytics.getInstance(this)
            .trackPageView("manage_payment_method")
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
