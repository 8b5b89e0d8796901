/*
 * Hosts the redeem-points screen: onCreate inflates the binding, sets up a toolbar with a back
 * icon and adds a RedeemPointsFragment built from the launching intent. The toolbar's home button
 * stores an onboarding flag before going back, and onResume refreshes the app bar's countdown
 * timer.
 */
package com.pelvarel.mobileapp.universalapplication.screens.redeempoints

import android.os.Bundle
import android.view.MenuItem
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityRedeemPointsBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.utils.isOnlineReservation

class RedeemPointsActivity : BaseActivity() {

    private lateinit var binding: ActivityRedeemPointsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRedeemPointsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, R.string.redeem_headstarts_title, BackIconConfig())

        // After recreation the fragment manager has already restored the fragment here, so adding
        // it again would stack a second copy.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(RedeemPointsFragment.newInstance(intent), R.id.frame_layout_content)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // isOnlineReservation picks which onboarding flag is set. The code then goes back and
            // also passes the item on to the superclass.
            android.R.id.home -> {
                // Mark the onboarding as shown when the user navigates back
                if (isOnlineReservation(this)) {
                    PrefManager(this).setOnlineResOnboardingShown(true)
                } else {
                    PrefManager(this).setIsLaunchReservationOnBoardingAlreadyShown(true)
                }
                onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on first creation.
        val timer = binding.includeAppBar.countDownTimer
        refresh(timer)
    }
}
