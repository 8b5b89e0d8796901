/*
 * Defines the loyalty dashboard's view-presenter pair. The view exposes screen actions: build the
 * menu, open one of four destinations, and show user and loyalty data. The presenter supplies menu
 * items and handles clicks by item id.
 */
package com.pelvarel.mobileapp.universalapplication.screens.loyaltydashboard

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.myaccount.ViewModel
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB

interface DashboardContract {

    interface View : BaseContract.View {
        fun loadDashboardMenu()
        fun startGetRewardedActivity()
        fun startEarnPointsActivity()
        fun startPointsHistoryActivity()
        fun startFaqActivity()
        fun updateUserProfileLoyaltyData(userDB: UserDB, loyaltyInfo: LoyaltyInfoDB?)
    }

    interface Presenter : BaseContract.Presenter {
        /**
         * The itemId is the clicked ViewModel's id, as DashboardFragment.onItemClick passes it.
         */
        fun onItemClickSuccess(itemId: Int)
        fun getViewModelList(): MutableList<ViewModel>
    }
}
