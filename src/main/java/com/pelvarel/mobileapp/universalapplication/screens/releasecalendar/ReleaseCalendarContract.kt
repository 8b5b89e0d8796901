package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

/**
 * Contract between the release calendar (its tabs of upcoming, reserved and launched releases)
 * and its presenter.
 */
interface ReleaseCalendarContract {

    interface View : BaseContract.View {
        fun showProgressBar(show: Boolean)

        /** Sends the products of one tab: 0 upcoming, 1 my releases, 2 launched. */
        fun updateList(index: Int, products: List<ReleaseCalendarProductWS>)

        fun navigateToUpcomingPdp(product: ReleaseCalendarProductWS)
    }

    interface Presenter : BaseContract.Presenter {
        /** Every brand of the loaded calendar, for the brand filter. */
        fun getBrandList(): List<String>

        fun getBrandImagesList(): List<String>

        fun getCartCount()

        fun getReleaseCalendar(selectedFilters: List<String>, forceRefresh: Boolean)
    }
}
