package com.pelvarel.mobileapp.universalapplication.screens.preferences

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.utils.PreferredStoreBaseContract
import com.pelvarel.mobileapp.universalapplication.utils.PreferredStorePresenter

/**
 * Contract between the preferred ("my") store screen and its presenter: show the store or the
 * "choose a store" state, remove it, change it through the store locator.
 */
interface PreferencesContract {

    interface View : BaseContract.View, PreferredStoreBaseContract.PreferredStoreBaseView

    interface Presenter : BaseContract.Presenter, PreferredStorePresenter {
        fun deletePreferredStore()
        fun sendChangeStoreEventAndPageViewAnalytic()
    }
}
