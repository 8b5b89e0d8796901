package com.pelvarel.mobileapp.universalapplication.screens.aboutflx

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB

/**
 * Contract between the About FLX screen and its presenter.
 */
interface AboutFLXContract {

    interface View : BaseContract.View {
        /**
         * loyaltyInfoDB may be null when nothing is cached yet.
         */
        fun updateViewUserProfileInfo(userDB: UserDB, loyaltyInfoDB: LoyaltyInfoDB?)
    }

    interface Presenter : BaseContract.Presenter {
        fun loadUserProfile()
    }
}
