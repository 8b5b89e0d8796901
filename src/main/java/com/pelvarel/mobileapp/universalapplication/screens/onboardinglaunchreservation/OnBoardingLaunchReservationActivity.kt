package com.pelvarel.mobileapp.universalapplication.screens.onboardinglaunchreservation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityOnBoardingLaunchReservationLayoutBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.onboardinglaunchreservation.viewpager.OnBoardingLaunchReservationViewPagerAdapter

/**
 * The launch reservation onboarding: its three pages in a swipeable pager, closed with the toolbar
 * close icon. Opening it records that the onboarding has been shown, so it is offered only once.
 */
open class OnBoardingLaunchReservationActivity : BaseActivity() {

    private lateinit var binding: ActivityOnBoardingLaunchReservationLayoutBinding

    private var pagerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnBoardingLaunchReservationLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, CloseIconConfig())
        binding.includeAppBar.toolbar.toolbar.setNavigationOnClickListener { finish() }

        val viewPager = ViewPager(this).apply {
            // The pager's fragments are restored by id, so it needs one that survives recreation.
            pagerId = savedInstanceState?.getInt(STATE_PAGER_ID, View.NO_ID)?.takeIf { it != View.NO_ID }
                ?: View.generateViewId()
            id = pagerId
            adapter = OnBoardingLaunchReservationViewPagerAdapter(supportFragmentManager, this@OnBoardingLaunchReservationActivity)
        }
        binding.frameLayoutContent.addView(
            viewPager,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        markShown()
    }

    protected open fun markShown() {
        PrefManager(this).setIsLaunchReservationOnBoardingAlreadyShown(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_PAGER_ID, pagerId)
    }

    private companion object {
        const val STATE_PAGER_ID = "onboarding_launch_reservation_pager_id"
    }
}
