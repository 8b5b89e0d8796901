package com.pelvarel.mobileapp.universalapplication.screens.joinloyalty

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB

/**
 * Contract between the join-FLX screen and its presenter.
 */
interface JoinLoyaltyContract {

    interface View : BaseContract.View {
        /** Shows who is joining (the signed-in user's cached record). */
        fun showUser(userDB: UserDB)
        /** The user is an FLX member now; the cached user and loyalty records are refreshed. */
        fun joinLoyaltySuccess()
    }

    interface Presenter : BaseContract.Presenter {
        fun loadUser()
        /** Enrols the signed-in user with the FLX terms version accepted on this screen. */
        fun joinLoyalty(flxTcVersion: String, loyaltyFlxEmailOptIn: Boolean)
    }
}
