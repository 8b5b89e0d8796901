/*
 * Deletes one cart entry per call for the shipping notice screen and routes the outcome back to
 * its view. A success stores the returned cart as the current cart and picks the next step from
 * whether the cart still has entries. A failure is logged and passed to the shared web-error
 * handling.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingnotice

import android.app.Application
import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class ShippingNoticePresenter(application: Application, shippingView: ShippingNoticeContract.View) : BasePresenter<ShippingNoticeContract.View>(application), ShippingNoticeContract.Presenter {

    init {
        setView(shippingView, this)
    }

    override fun deleteItemFromCart(entryId: Int) {
        // Logs the endpoint template with its /{entryNumber} segment removed, so the same URL is
        // logged for every entry.
        RiskifiedUtils.logRiskifiedRequest(
            (ManifestUtils.getBaseURL(applicationContext) + getOriginalUrl("api/users/carts/{guid}/entries/{entryNumber}"))
                .replace("/{entryNumber}", "")
        )
        CartManager.getInstance().deleteCartEntry(applicationContext,
            entryId,
            object : CallFinishedCallback<Cart> {
                override fun onFailure(error: WebServiceError) {
                    Timber.e(error.displayMessage())
                    FirebaseCrashlytics.getInstance().log("Deleting a cart item failed: ${error.displayMessage()}")
                    handleWebError(error, false)
                }

                override fun onSuccess(result: Cart) {
                    // Stored before the view is notified, so later readers of CartManager see the
                    // cart as it is after this delete.
                    CartManager.getInstance().currentCart = result.copy(result.cartWS)

                    // When the fragment deletes several entries and the last delete empties the
                    // cart, this branch calls goToCart, so continueThroughFlow never reaches its
                    // final count.
                    if (result.entries.isNotEmpty()) {
                        view.continueThroughFlow()
                    } else {
                        view.goToCart()
                    }
                }
            })
    }

}
