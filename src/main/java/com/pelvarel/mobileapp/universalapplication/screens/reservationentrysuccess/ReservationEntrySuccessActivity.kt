/*
 * Hosts the reservation entry success screen. It sets up a toolbar with a close icon and adds
 * ReservationEntrySuccessFragment, built from the launching intent. When home is pressed it sets a
 * result code and finishes. Each time the screen resumes, it refreshes the app bar countdown
 * timer.
 */
package com.pelvarel.mobileapp.universalapplication.screens.reservationentrysuccess

import android.os.Bundle
import android.view.MenuItem

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityReservationHeadStartBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig

class ReservationEntrySuccessActivity: BaseActivity(){
    private lateinit var binding : ActivityReservationHeadStartBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReservationHeadStartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.launch_reservation_entry_screen_title, CloseIconConfig())

        // On recreation the fragment manager restores the existing fragment, so this check stops a
        // second copy from being added.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(ReservationEntrySuccessFragment.newInstance(intent), R.id.frame_layout_content)
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                setResult(4)
                finish()
            }
        }
        // Super still runs after finish, and its return value is passed on.
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the timer is refreshed after the screen returns from the
        // background.
        refresh(binding.includeAppBar.countDownTimer)
    }
}
