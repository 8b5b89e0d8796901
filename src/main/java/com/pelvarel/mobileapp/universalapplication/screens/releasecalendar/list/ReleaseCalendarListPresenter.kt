/*
 * Builds section headers for a release list and returns both to the fragment, and reports the
 * head-start analytics event. updateForList passes the list to ReleaseCalendarUtils.parseSections,
 * and the callback forwards the list and parsed sections to refreshReleaseResults. The init
 * registers the view through setView at construction.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list

import android.app.Application
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarSectionsCallback
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarUtils
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.widgets.SimpleSectionedRecyclerViewAdapter

class ReleaseCalendarListPresenter(
    application: Application,
    view: ReleaseCalendarListContract.View
) : BasePresenter<ReleaseCalendarListContract.View>(application),
    ReleaseCalendarListContract.Presenter {

    init {
        setView(view, this)
    }

    override fun updateForList(list: List<ReleaseCalendarProductWS>) {
        ReleaseCalendarUtils.parseSections(
            applicationContext,
            list,
            object : ReleaseCalendarSectionsCallback {
                override fun onParseSectionsComplete(results: List<SimpleSectionedRecyclerViewAdapter.Section>) {
                    // The unchanged input list goes back together with the computed sections; the
                    // fragment installs the sections only on the upcoming tab.
                    view.refreshReleaseResults(list, results)
                }
            })
    }

    override fun userAddedHeadStarts() {
        val eventName = "lr-add-head-starts"
        // Sent with the event name through AppAnalytics on every call; nothing is deduplicated
        // here.
        val eventMap = hashMapOf("&&events" to "event259")
        AppAnalytics.getInstance(applicationContext)
            .trackEvent(eventName, eventMap)
    }
}
