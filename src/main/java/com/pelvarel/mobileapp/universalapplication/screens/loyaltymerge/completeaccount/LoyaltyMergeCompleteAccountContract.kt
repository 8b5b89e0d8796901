package com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.completeaccount

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the loyalty-merge form (a VIP user joining FLX) and its presenter.
 */
interface LoyaltyMergeCompleteAccountContract {

    interface View : BaseContract.View {
        fun callCustomerService()
        fun navigationToMergeSuccess()
    }

    interface Presenter : BaseContract.Presenter {
        fun updateView(view: BaseContract.View)

        fun setInitialRegistrationInfo(
            firstName: String,
            lastName: String,
            dob: String,
            phoneNumber: String,
            postalCode: String,
            flxTcVersion: String,
            loyaltyStatus: Boolean
        )

        fun setLoyaltyFlxEmailOptIn(loyaltyFlxEmailOptIn: Boolean)

        /**
         * Sends the values last set; the view hears back through navigationToMergeSuccess or an
         * error dialog.
         */
        fun mergeCompleteAccount()
    }
}
