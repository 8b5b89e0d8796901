/*
 * Defines the two sides of the earn-points screen: the presenter loads one tab's activities for a
 * user, and the view shows loading state and receives each tab's list.
 */
package com.pelvarel.mobileapp.universalapplication.screens.earnpoints

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.UserEarnPointsActivitiesExtendedWS

interface EarnPointsContract {

    interface Presenter: BaseContract.Presenter {
        fun getUserEarnPointsActivities(tabType: Int, userEmail: String)
    }

    interface View: BaseContract.View {
        fun showProgressBar(visible: Boolean)
        fun updateList(tabType: Int, list: List<UserEarnPointsActivitiesExtendedWS>)
    }
}
