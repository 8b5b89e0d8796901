package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.browse

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter

/**
 * Presenter of the browse screen; it hands itself to the view on construction.
 */
class BrowsePresenter(application: Application, browseView: BrowseContract.View) :
    BasePresenter<BrowseContract.View>(application), BrowseContract.Presenter {

    init {
        setView(browseView, this)
    }
}
