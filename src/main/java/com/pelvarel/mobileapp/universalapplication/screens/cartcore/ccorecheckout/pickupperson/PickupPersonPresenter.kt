/*
 * Saves the person who collects an order and hands the updated cart back to the view. A guest's
 * details are saved to the cart first, and only then is the same user sent as the pickup person,
 * so the two server calls run in a fixed order. Each call shows a progress dialog and dismisses it
 * in both callbacks; failures go to handleWebError. The two analytics methods only report to
 * AppAnalytics.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.pickupperson

import android.app.Application
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.services.CCoreCartWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Saves the pickup person on the cart. A guest with a pickup-only cart is also the order's
 * contact: their details go to the cart's user info first.
 */
class PickupPersonPresenter(application: Application, view: PickupPersonContract.View) :
    BasePresenter<PickupPersonContract.View>(application), PickupPersonContract.Presenter {

    init {
        // Registers the view and this presenter with each other; the view receives this presenter
        // through its setPresenter.
        setView(view, this)
    }

    override fun savePickupPerson(pickupPerson: CCoreCartUserWS) {
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)
        // On success the view gets the cart as the server returns it, so the screen shows what was
        // actually stored.
        CCoreCartWebService.addUpdateCCorePickupPerson(applicationContext, pickupPerson, object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                view.dismissProgressDialog()
                view.updateCart(result)
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, false)
            }
        })
    }

    /**
     * The guest user becomes the pickup person only if this first call succeeds; on failure
     * nothing more is sent.
     */
    override fun saveGuestUserInfo(guestUser: CCoreCartUserWS) {
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)
        CCoreCartWebService.setCCoreCartUser(applicationContext, guestUser, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                // The progress dialog is left up here: savePickupPerson shows it again and
                // dismisses it when the second call ends.
                savePickupPerson(guestUser)
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, false)
            }
        })
    }

    override fun sendPickUpPersonAnalytics() {
        // The event name is a fixed string; nothing about the pickup person is attached to it.
        AppAnalytics.getInstance(applicationContext).trackEvent("event2")
    }

    override fun sendPickUpPersonPageViewAnalytics() {
        AppAnalytics.getInstance(applicationContext).trackPageView("checkout:pickup person")
    }
}
