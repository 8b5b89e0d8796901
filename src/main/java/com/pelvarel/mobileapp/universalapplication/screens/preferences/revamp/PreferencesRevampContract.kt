package com.pelvarel.mobileapp.universalapplication.screens.preferences.revamp

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.utils.PreferredStoreBaseContract
import com.pelvarel.mobileapp.universalapplication.utils.PreferredStorePresenter

/** Contract of the revamped preferred store screen: show, remove or change the store. */
interface PreferencesRevampContract {

    interface View : BaseContract.View, PreferredStoreBaseContract.PreferredStoreBaseView

    interface Presenter : BaseContract.Presenter, PreferredStorePresenter {
        fun deletePreferredStore()
    }
}
