/*
 * Declares how a release tab hands its products to the presenter and how the view shows the
 * result: the list with its month sections, or an empty message.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.widgets.SimpleSectionedRecyclerViewAdapter

/**
 * Contract between one release calendar tab (a list of releases, sectioned by month) and its
 * presenter.
 */
interface ReleaseCalendarListContract {

    interface View : BaseContract.View {
        /**
         * sections are the headers placed over the products list.
         */
        fun refreshReleaseResults(products: List<ReleaseCalendarProductWS>, sections: List<SimpleSectionedRecyclerViewAdapter.Section>)
        fun hideEmptyCardView()
        fun setupEmptyView(emptyMessage: String)
        fun startSignInActivity()
    }

    interface Presenter : BaseContract.Presenter {
        fun updateForList(list: List<ReleaseCalendarProductWS>)
        fun userAddedHeadStarts()
    }
}
