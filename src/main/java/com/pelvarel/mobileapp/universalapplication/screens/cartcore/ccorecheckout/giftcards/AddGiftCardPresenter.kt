/*
 * Sends a gift card to the cart service and reports the outcome back to the view. addGiftCard
 * shows a progress dialog, logs the request URL through RiskifiedUtils, then calls
 * CCoreCartManager. On success it dismisses the dialog and passes the new cart to updateCart. On
 * failure it dismisses the dialog, logs the message to Timber and Crashlytics, and hands the error
 * to handleWebError. The view calls sendGiftCardAppliedAnalytics separately, and it tracks only a
 * masked number.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards

import android.app.Application
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.cart.CCoreCartManager
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddGiftCardWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.HashMap
import timber.log.Timber

class AddGiftCardPresenter(application: Application, view: AddGiftCardContract.View)
    : BasePresenter<AddGiftCardContract.View>(application), AddGiftCardContract.Presenter {

    init {
        // Registers the view at construction, before addGiftCard or the callbacks can use view.
        setView(view, this)
    }

    override fun addGiftCard(giftCardWS: CCoreCartAddGiftCardWS) {
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)

        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/addGiftCard"))

        CCoreCartManager.getInstance()
            .addCCoreCartGiftCard(applicationContext, giftCardWS,
            object : CallFinishedCallback<CCoreCartWS> {

                override fun onSuccess(result: CCoreCartWS) {
                    // Both callbacks dismiss the dialog first, so it does not stay up once the
                    // call has returned.
                    view.dismissProgressDialog()
                    view.updateCart(result)
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    Timber.e(error.displayMessage())
                    FirebaseCrashlytics.getInstance().log("Adding Gift card failed: " + error.displayMessage())
                    handleWebError(error, true)
                }
            })
    }

    override fun sendGiftCardAppliedAnalytics(ffvGiftCardNumber: String) {
        val fleaGiftCardCheckoutMap
                = HashMap<String, String>()
        fleaGiftCardCheckoutMap["attr-check-out-gift-card-applied"] = maskGiftCardNumber(ffvGiftCardNumber)

        AppAnalytics.getInstance(applicationContext)
                .trackEvent("event231", fleaGiftCardCheckoutMap)
    }

    private fun maskGiftCardNumber(number: String): String {
        val digits = number.replace("-", "")
        val visible = digits.takeLast(4)
        // Keeps the last four digits and replaces the rest with stars; for example,
        // "1234-5678-9012" becomes "********9012", and an input of four or fewer digits comes back
        // unmasked.
        return "*".repeat(digits.length - visible.length) + visible
    }

}
