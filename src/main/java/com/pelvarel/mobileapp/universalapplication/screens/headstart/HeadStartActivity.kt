/*
 * Hosts the head start screen: onCreate reads a flow flag from the launching intent to pick a
 * close or back toolbar icon, then adds HeadStartFragment, which gets the whole intent. Pressing
 * the toolbar home button records that an onboarding was shown and sets a result that carries the
 * intent's RELEASE_CALENDAR_PRODUCT extra back to the caller.
 */
package com.pelvarel.mobileapp.universalapplication.screens.headstart

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityHeadStartBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.utils.isOnlineReservation
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

class HeadStartActivity : BaseActivity() {
    private lateinit var binding: ActivityHeadStartBinding
    /**
     * Set only in onCreate; true switches the navigation icon from back to close.
     */
    private var isHeadStartsFlow: Boolean = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeadStartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isHeadStartsFlow = intent.extras?.getBoolean("isReservationEntrySuccessHeadStartsFlow", false).nullSafe()
        toolbar(
                includeAppBarBinding = binding.includeAppBar,
                menuItemId = R.string.head_start_title,
                navigationIconConfig = if(isHeadStartsFlow) CloseIconConfig() else BackIconConfig()
        )
        // After recreation the fragment manager restores the existing fragment, so adding only
        // into an empty container avoids stacking a second copy on top.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(HeadStartFragment.newInstance(intent), R.id.frame_layout_content)
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // Which preference is marked depends on isOnlineReservation: the online-reservation
            // onboarding flag or the launch-reservation one.
            if (isOnlineReservation(this)) {
                PrefManager(this).setOnlineResOnboardingShown(true)
            } else {
                PrefManager(this).setIsLaunchReservationOnBoardingAlreadyShown(true)
            }
            val resultIntent = Intent()
            // The product is forwarded unchanged; if the extra is missing, null is put into the
            // result instead.
            val releaseCalendarProductWS = intent.extras?.getParcelable<ReleaseCalendarProductWS>("RELEASE_CALENDAR_PRODUCT")
            resultIntent.putExtra("RELEASE_CALENDAR_PRODUCT", releaseCalendarProductWS)
            setResult(4, resultIntent)
            finishActivity(4)
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }
}
