package com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.success

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the loyalty-merge success screen and its presenter.
 */
interface LoyaltyMergeSuccessContract {

    interface View : BaseContract.View {
        /**
         * Loads the new loyalty record and shows the member's tier.
         */
        fun getLoyaltyInfo()
    }

    interface Presenter : BaseContract.Presenter {
        fun getUserInfo()
    }
}
