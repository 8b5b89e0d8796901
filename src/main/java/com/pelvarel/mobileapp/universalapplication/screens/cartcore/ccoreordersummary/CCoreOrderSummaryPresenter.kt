/*
 * Presenter for the order summary screen that registers its view when constructed and, when asked,
 * hands the default stored user record to the view's banner update.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB

class CCoreOrderSummaryPresenter(
    application: Application, view: CCoreOrderSummaryContract.View
) : BasePresenter<CCoreOrderSummaryContract.View>(application), CCoreOrderSummaryContract.Presenter {

    init {
        setView(view, this)
    }

    override fun getUserInfo() {
        view.updateFLXBanner(UserDB.getDefaultInstance())
    }

}
