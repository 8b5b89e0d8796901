package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.browse

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * The browse screen: the categories of one home tile, passed in by the caller; the presenter only
 * connects the view (no data of its own to load).
 */
class BrowseContract {
    interface Presenter : BaseContract.Presenter

    interface View : BaseContract.View
}
