/*
 * Presenter for the earn-points list with no logic of its own; constructing it binds it to the
 * given view through setView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.earnpoints.list

import android.app.Application

import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter

class EarnPointsListPresenter(application: Application, view: EarnPointsListContract.View) :
    BasePresenter<EarnPointsListContract.View>(application), EarnPointsListContract.Presenter {
    init {
        this.setView(view, this)
    }
}
