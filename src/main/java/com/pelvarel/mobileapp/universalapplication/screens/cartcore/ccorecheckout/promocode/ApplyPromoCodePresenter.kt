/*
 * Applies a promo code through CCoreCartManager. When a different old code is given, that code is
 * removed first and the new one is added only once the removal succeeds. One progress dialog spans
 * both calls. A failure in either step dismisses it and shows the server's message, or a generic
 * one.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.promocode

import android.app.Application
import com.pelvarel.mobileapp.cart.CCoreCartManager
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.CCoreCartPromoWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/** Applies a promo code to the cart (removing the replaced one first). */
class ApplyPromoCodePresenter(application: Application, view: ApplyPromoCodeContract.View) :
    BasePresenter<ApplyPromoCodeContract.View>(application), ApplyPromoCodeContract.Presenter {

    init {
        setView(view, this)
    }

    override fun applyPromoCode(promoCode: String, oldPromoCode: String?) {
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)
        // No removal is needed with no old code or the same code in other case: old "save10" and
        // new "SAVE10" lead straight to the add.
        if (oldPromoCode.isNullOrBlank() || oldPromoCode.equals(promoCode, ignoreCase = true)) {
            addPromoCode(promoCode)
        } else {
            // If the removal fails the new code is never added, and the cart keeps the old one.
            CCoreCartManager.getInstance().removeCCoreCartPromoCode(applicationContext, oldPromoCode, object : CallFinishedCallback<CCoreCartWS> {
                override fun onSuccess(result: CCoreCartWS) = addPromoCode(promoCode)
                override fun onFailure(error: WebServiceError) = failed(error)
            })
        }
    }

    private fun addPromoCode(promoCode: String) {
        CCoreCartManager.getInstance().addCCoreCartPromoCode(applicationContext, CCoreCartPromoWS(promoCode), object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                view.dismissProgressDialog()
                view.updateCart(result)
            }

            override fun onFailure(error: WebServiceError) = failed(error)
        })
    }

    private fun failed(error: WebServiceError) {
        view.dismissProgressDialog()
        // A missing server message falls back to the generic error text.
        view.showPromoCodeError(error.displayMessage() ?: applicationContext.getString(R.string.generic_error))
    }
}
