/*
 * Loads the shop navigation list from the mobile config web service and passes it to the shop
 * view, with the progress bar shown for the length of the call. Both callbacks hide the bar before
 * they deliver the result or hand the error to the base presenter's handling. Cart count requests
 * are forwarded to the base presenter, and the scan tap sends one analytics event.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import android.app.Application

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.services.MobileConfigWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class ShopPresenter(application: Application, shopView: ShopContract.View) :
    BasePresenter<ShopContract.View>(application),
    ShopContract.Presenter {

    init {
        // The view is registered at construction, so the view property is usable before any fetch
        // is started.
        setView(shopView, this)
    }

    override fun fetchShopNavigation() {
        view.showProgressBar(true)

        MobileConfigWebService.getShopNav (
            context = applicationContext,
            callFinishedCallback = object :
                CallFinishedCallback<List<HomeNavWS>> {
                override fun onSuccess(result: List<HomeNavWS>) {
                    view.showProgressBar(false)
                    view.updateShopNavigation(result)
                }

                override fun onFailure(error: WebServiceError) {
                    view.showProgressBar(false)

                    handleWebError(error, true)
                }
            }
        )
    }

    override fun getCartCount() {
        getSlimCartCount()
    }

    override fun sendUserTapsScanEvent() {
        // The event is sent with a single "&&events" entry under the "scan-learn" action.
        val data = hashMapOf<String, String?>(
            "&&events" to "event206"
        )

        AppAnalytics.getInstance(applicationContext).trackEvent("scan-learn", data)
    }
}
