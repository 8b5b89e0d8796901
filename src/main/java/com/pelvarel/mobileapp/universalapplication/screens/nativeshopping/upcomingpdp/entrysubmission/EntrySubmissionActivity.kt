/*
 * Shows the entry submission screen: it puts the submission fragment, fed with the intent extras,
 * into the content frame, and may open the online reservation onboarding on top. The toolbar title
 * is chosen again on every resume from the reservation status of the product in the intent. The
 * home button acts as back.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityEntrySubmissionBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.onboardingonlinereservation.OnboardingOnlineResActivity
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

class EntrySubmissionActivity : BaseActivity()
{


    private lateinit var binding: ActivityEntrySubmissionBinding

    override fun mustBeAuthenticated() = false

    /**
     * Status 2 gives the edit title and 4 gives the restore title. Any other value gives the open
     * title, including null when the product or its reservation is missing.
     */
    private fun initToolbar(reservationStatus: Int?) {
        // Title depends on the reservation status code of the product
        val tbTitle = when (reservationStatus) {
            2 -> R.string.entry_submission_edit_title
            4 -> R.string.entry_submission_restore_title
            else ->  R.string.entry_submission_open_title
        }
        toolbar(binding.includeAppBar, tbTitle, CloseIconConfig())
    }


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = ActivityEntrySubmissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

            if (containerIsEmpty(R.id.frame_layout_content))
                addFragment(EntrySubmissionFragment.newInstance(intent?.extras), R.id.frame_layout_content, false)

            // The preference is only read here, so while it stays false the onboarding opens on
            // every onCreate, recreations included.
            if(!PrefManager(this).isOnlineResOnboardingShown)
            startActivity(Intent(this, OnboardingOnlineResActivity::class.java))


    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = false
        // Home is consumed and sent to onBackPressed, while other items go to the base class.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            result = true
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, after onCreate has built the binding that initToolbar uses.
        val rsProduct = intent.getParcelableExtra("RELEASE_CALENDAR_PRODUCT") as ReleaseCalendarProductWS?
        val productRes = rsProduct?.reservation
        val reservationStatus = productRes?.statusCode
        initToolbar(reservationStatus)
    }



}
