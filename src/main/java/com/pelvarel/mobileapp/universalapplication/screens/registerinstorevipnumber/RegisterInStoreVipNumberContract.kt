package com.pelvarel.mobileapp.universalapplication.screens.registerinstorevipnumber

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the link-an-in-store-VIP-number screen and its presenter.
 */
interface RegisterInStoreVipNumberContract {

    interface View : BaseContract.View {
        /** The VIP number is linked to the account (the cached user is refreshed when possible). */
        fun onRegisterVipSuccess()
    }

    interface Presenter : BaseContract.Presenter {
        /** Links vipNumber to the signed-in user's account. */
        fun performVipNumberLink(vipNumber: String)
    }
}
