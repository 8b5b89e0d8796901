package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreDB

/**
 * The customer's preferred ("my") store as shown by several screens (home, search, account):
 * the presenter loads it (stored copy first, then the server's) and the view shows it or the
 * "no store chosen" state.
 */
interface PreferredStoreBaseContract {

    interface PreferredStoreBaseView {
        fun updateForPreferredStore(preferredStore: PreferredStoreDB)

        fun updateForNoPreferredStore()
    }

    interface PreferredStoreBasePresenter {
        fun getPreferredStore()

        fun context(): Context

        fun view(): PreferredStoreBaseView
    }
}
