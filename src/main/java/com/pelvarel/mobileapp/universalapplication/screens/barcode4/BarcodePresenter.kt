/*
 * Looks up a scanned product id through ProductWebService and reports the outcome to the scanning
 * view. In both callbacks the view's progress dialog is dismissed first, then an analytics event
 * records whether the product was found, and finally either showPDP(sku) or an error dialog
 * follows.
 */
package com.pelvarel.mobileapp.universalapplication.screens.barcode4

import android.app.Application

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.analytics.ProductString
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.webservice.models.PCorePDPWS
import com.pelvarel.mobileapp.webservice.services.ProductWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

import java.util.HashMap

class BarcodePresenter(val application: Application, val view: BarcodeContract.View) : BarcodeContract.Presenter {

    override fun checkForSku(sku: String, fromSearch: Boolean, rawValue: String) {
        ProductWebService.getPCorePDP(application, sku, object : CallFinishedCallback<PCorePDPWS> {
            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()

                // The error text comes from fixed resources; details of the WebServiceError are
                // not shown.
                val title = application.resources.getString(R.string.scan_learn_camera_error_title)
                val message = application.resources.getString(R.string.scan_learn_camera_error_message)

                sendAnalyticsEvent(sku, "false", rawValue)
                view.showPDPErrorMessage(title, message)
            }

            override fun onSuccess(result: PCorePDPWS) {
                view.dismissProgressDialog()
                sendAnalyticsEvent(sku, "true", rawValue)
                view.showPDP(sku)
            }
        })
    }

    /**
     * Builds the event map with the found flag as the string "true" or "false", plus a products
     * entry of two ProductString values, the product id and then the raw barcode, joined by a
     * comma.
     */
    private fun sendAnalyticsEvent(productId: String?, found: String?, barcodeValue: String?) {
        val events = HashMap<String, String?>()
        events["&&events"] = "event207"
        events["eVar83"] = found
        events["&&products"] = "${ProductString.Builder().product(productId).build()},${ProductString.Builder().product(barcodeValue).build()}"
        AppAnalytics.getInstance(application).trackEvent("scan-learn", events)
    }
}
