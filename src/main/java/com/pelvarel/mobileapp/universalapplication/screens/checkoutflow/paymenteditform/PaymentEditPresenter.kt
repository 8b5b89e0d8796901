/*
 * Presenter for the payment edit screen: it loads the user's saved payment methods, sets one as
 * the default, and applies a chosen payment to the cart. Each operation starts a web call and
 * shows a loading indicator or progress dialog. Both callbacks hide that indicator or dialog
 * before anything else reaches the view. Failures all go through `handleWebError`. After another
 * screen returns `RESULT_OK`, `result` calls `getPaymentMethodData` again so the list shows any
 * saved change.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymenteditform

import android.app.Activity
import android.app.Application

import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.webservice.models.BillingAddressIdWS
import com.pelvarel.mobileapp.webservice.models.PaymentDetailWS
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.StatusActionWS
import com.pelvarel.mobileapp.webservice.services.PaymentWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl

internal class PaymentEditPresenter constructor(application: Application, paymentView: PaymentEditContract.View) : BasePresenter<PaymentEditContract.View>(application), PaymentEditContract.Presenter {

    @JvmField
    val COMPLETE_STATUS = "complete"

    init {
        // Attaches the view passed to the constructor at construction time, so every later method
        // can reach it through `view`.
        setView(paymentView, this)
    }

    override fun getPaymentMethodData() {
        view.setLoadingIndicator(true)
        PaymentWebService.getUserPaymentList(applicationContext, callback = object : CallFinishedCallback<PaymentResponseWS> {
            override fun onSuccess(result: PaymentResponseWS) {
                // The indicator is cleared before the list is passed on, so the view never gets
                // data while still showing it as loading.
                view.setLoadingIndicator(false)
                view.setPaymentData(result)
            }

            override fun onFailure(error: WebServiceError) {
                view.setLoadingIndicator(false)
                // The list load passes `true` here, while the default-payment and cart-update
                // failures pass `false`.
                handleWebError(error, true)
            }
        })
    }

    override fun result(requestCode: Int, resultCode: Int) {
        // Any result code other than `RESULT_OK` leaves the list unchanged. With `RESULT_OK`,
        // request code 1 also shows the saved message; request code 2 only reloads the list.
        if (Activity.RESULT_OK == resultCode) {
            getPaymentMethodData()
            if (requestCode == 1) {
                view.showSuccessfullySavedMessage()
            }
        }
    }

    override fun setDefaultPayment(paymentWS: PaymentWS) {
        view.setLoadingIndicator(true)
        PaymentWebService.updateAUserPayment(applicationContext, paymentWS, object : CallFinishedCallback<StatusActionWS> {
            override fun onSuccess(result: StatusActionWS) {
                view.setLoadingIndicator(false)
                // The match ignores case, so "COMPLETE" also counts. Any other status just clears
                // the indicator and tells the view nothing.
                if (result.status.equals(COMPLETE_STATUS, true)) {
                    view.defaultPaymentResponse()
                }
            }

            override fun onFailure(error: WebServiceError) {
                view.setLoadingIndicator(false)
                handleWebError(error, false)
            }
        })
    }

    override fun updatePaymentData(paymentWS: PaymentWS, csc: String) {
        view.showProgressDialogWithMessage(getString(R.string.generic_updating_cart))
        // Reads a copy of the cart. If the cart or its payment address is null, `billingAddressId`
        // stays null and is sent that way.
        val cart = CartManager.getInstance().copyOfCart()
        val paymentAddress = cart?.paymentAddress
        val billingAddressId = if (cart != null && paymentAddress != null) BillingAddressIdWS(paymentAddress.id) else null
        // Only the billing address id and the payment id are filled in; the other four fields are
        // sent as null.
        val paymentDetail = PaymentDetailWS(billingAddressId, paymentWS.id, null, null, null, null)
        // Logs the full endpoint, the base URL plus the path resolved by `getOriginalUrl`, before
        // the update request starts.
        RiskifiedUtils.logRiskifiedRequest(ManifestUtils.getBaseURL(applicationContext) + getOriginalUrl("api/users/carts/{guid}/payment-detail"))
        CartManager.getInstance().updatePaymentDetail(applicationContext, paymentDetail, object : CallFinishedCallback<Cart> {
            override fun onSuccess(result: Cart) {
                view.dismissProgressDialog()
                // The CSC is not part of the payment detail sent above; it is only handed to the
                // view on the way back to the cart.
                view.returnToCart(csc)
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, false)
            }
        })
    }
}
