/*
 * Hosts the loyalty about screen: it inflates the layout, sets a toolbar with a close icon and
 * places AboutFLXFragment in the content frame. The fragment reports a finished join through
 * JoinFlxListener, which sets a flag here. When the home button closes the screen, an onboarding
 * flag is saved and the join flag goes back to the caller in a RESULT_OK intent.
 */
package com.pelvarel.mobileapp.universalapplication.screens.aboutflx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityAboutFlxBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.utils.isOnlineReservation

class AboutFLXActivity : BaseActivity(), JoinFlxListener {
    private var hasJoinedFlx = false
    private lateinit var binding: ActivityAboutFlxBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutFlxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, R.string.about_flx_title, CloseIconConfig())
        // Adds the fragment only when the frame is empty, so a recreated activity whose fragment
        // was restored does not get a second copy.
        if (containerIsEmpty(
                R.id.frame_layout_content
            )
        ) {
            addFragment(AboutFLXFragment.newInstance(), R.id.frame_layout_content)
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        var result = true
        when (menuItem.itemId) {
            android.R.id.home -> {
                // Before closing, marks as shown whichever onboarding applies; isOnlineReservation
                // decides which one.
                if (isOnlineReservation(this)) {
                    PrefManager(this).setOnlineResOnboardingShown(true)
                } else {
                    PrefManager(this).setIsLaunchReservationOnBoardingAlreadyShown(true)
                }

                val resultIntent = Intent()
                resultIntent.putExtra("has_joined_flx", hasJoinedFlx)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
            else -> {
                // Any other item keeps the base class handling and its return value.
                result = super.onOptionsItemSelected(menuItem)
            }
        }
        return result
    }

    override fun hasJoinedFlx() {
        hasJoinedFlx = true
    }
}
