/*
 * Hosts the brand filter screen. It reads the brand list, the current selection and the brand
 * images from the launching intent and passes them to ReleaseCalendarFilterFragment, which hands
 * the chosen brands back as this activity's result.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.filter

import android.os.Bundle
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityReleaseCalendarFilterBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig

class ReleaseCalendarFilterActivity : BaseActivity() {

    companion object {
        /**
         * Extra keys shared with the fragment's arguments and with the result intent. The selected
         * key carries both the incoming selection and the returned one.
         */
        var RELEASE_CALENDAR_FILTER_LIST = "release_calendar_filter_list"
        var RELEASE_CALENDAR_FILTER_LIST_SELECTED = "release_calendar_filter_list_selected"
        var RELEASE_CALENDAR_FILTER_LIST_IMAGES = "release_calendar_filter_list_images"
        /**
         * Request code paired with this screen's result.
         */
        var RELEASE_CALENDAR_FILTER_REQUEST_CODE = 9001
    }

    private lateinit var binding: ActivityReleaseCalendarFilterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReleaseCalendarFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.includeAppBar.toolbar(R.string.release_calendar_filter_title, CloseIconConfig())

        // Missing extras give null lists here. The fragment turns them into empty lists when it
        // reads its arguments.
        val filterList = this.intent.extras?.getStringArrayList(RELEASE_CALENDAR_FILTER_LIST)
        val selectedList = this.intent.extras?.getStringArrayList(RELEASE_CALENDAR_FILTER_LIST_SELECTED)
        val brandImages = this.intent.extras?.getStringArrayList(RELEASE_CALENDAR_FILTER_LIST_IMAGES)

        // After recreation, the fragment already in fl_content is found and reused, and it keeps
        // its own arguments instead of the intent's.
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_content) as? ReleaseCalendarFilterFragment
                ?: ReleaseCalendarFilterFragment.newInstance(filterList, selectedList, brandImages)
        replaceFragment(fragment, R.id.fl_content)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the app bar timer is refreshed and the page view is
        // tracked each time the screen comes back to the front.
        refresh(binding.includeAppBar.countDownTimer)
        val appAnalytics = AppAnalytics.getInstance(this)
        appAnalytics.trackPageView("release_calendar_filter")
    }
}
