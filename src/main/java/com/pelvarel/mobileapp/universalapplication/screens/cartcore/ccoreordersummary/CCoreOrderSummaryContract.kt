package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB

/**
 * Contract between the order confirmation ([CCoreOrderSummaryFragment]) and
 * [CCoreOrderSummaryPresenter]: the presenter reads the signed-in shopper for the FLX banner.
 */
class CCoreOrderSummaryContract : BaseContract {
    interface View : BaseContract.View {
        fun updateFLXBanner(userDB: UserDB?)
    }

    interface Presenter : BaseContract.Presenter {
        fun getUserInfo()
    }
}
