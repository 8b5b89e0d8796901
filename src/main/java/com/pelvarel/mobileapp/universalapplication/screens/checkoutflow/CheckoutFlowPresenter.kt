/*
 * Drives the checkout flow screen. It fetches the current cart, switches a cart to PayPal and then
 * fetches it again, looks up saved addresses to pick the shipping screen, and watches cart
 * changes. Results from CartManager and AddressWebService come back through CallFinishedCallback
 * objects, which turn them into calls on the view or on the payment form listener given to the
 * constructor. A cart load that has entries moves to the review step. An empty or null cart
 * instead starts the countdown timer and clears the reservation TTL data.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow

import android.app.Application
import androidx.lifecycle.Observer
import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.cart.CartObservableData
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymentform.PaymentFormFragment
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.PaypalResponseWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl
import com.pelvarel.mobileapp.widgets.CountDownTimerManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CheckoutFlowPresenter(application: Application,
                            checkoutFlowView: CheckoutFlowContract.View,
                            private val paymentFormFragmentListener: PaymentFormFragment.PaymentFormFragmentListener) : BasePresenter<CheckoutFlowContract.View>(application), CheckoutFlowContract.Presenter {

    /**
     * Runs on each cart change while subscribed. The empty-cart alert appears only when quantity
     * is zero or below and checkout is not complete, so a completed checkout shows no alert. The
     * Riskified session is refreshed with the current cart guid on every change, even when that
     * guid is null.
     */
    private val observer = object : Observer<CartObservableData> {
        override fun onChanged(response: CartObservableData) {
            if (!response.checkoutComplete && response.quantity <= 0) {
                view.showEmptyCardAlert()
            }
            RiskifiedUtils.updateRiskifiedSession(CartManager.getInstance().currentCart?.guid)
        }
    }

    init {
        // setView receives both the view and this presenter at construction; every method below
        // reaches the view through the view property.
        setView(checkoutFlowView, this)
    }

    /**
     * Dismisses the progress dialog in every case. Example: a cart with two entries goes to
     * navigateToReview with an empty first argument and the PayPal flag. A null cart, or one with
     * zero entries, instead starts the timer that CountDownTimerManager.getInstance returns, if
     * any, and clears the reservation TTL data.
     */
    private fun updateCart(cart: Cart?, isPayPal: Boolean?) {
        view.dismissProgressDialog()
        if (cart != null && !cart.entries.isEmpty()) {
            getPaymentFormFragmentListener().navigateToReview("", isPayPal.nullSafe(), cart)
        }
        else {
            CountDownTimerManager.getInstance(0L, 0L, null)?.start()
            CartManager.getInstance().clearReservationTTLSecondsData()
        }
    }

    override fun deletePaypalFromCart() {
    }

    /**
     * A non-empty additionalAddress list opens the shipping edit fragment with the given addressId
     * and BOSS data and PayPal off. An empty list or a failed request opens the plain shipping
     * screen, so an error still moves the flow on to shipping.
     */
    override fun getAddresses(addressId: String, hasBOSSProduct: Boolean, bossProductList: ArrayList<Entry>) {
        AddressWebService.getAddressAddress(applicationContext, object : CallFinishedCallback<AddressListWS> {
            override fun onSuccess(result: AddressListWS) {
                if (result.additionalAddress.isNotEmpty()) {
                    view.navigateToShippingEditFragment(addressId, hasBOSSProduct,bossProductList, false)
                }
                else {
                    view.navigateToShipping()
                }
            }

            override fun onFailure(error: WebServiceError) {
                view.navigateToShipping()
            }
        })
    }

    override fun getCartResponse() {
        // If copyOfCart returns null, the view's navigation is not updated.
        CartManager.getInstance().copyOfCart()?.let {
            view.updateCheckOutFlowNavigation(it)
        }
    }

    override fun getCurrentCart(isPayPal: Boolean?) {
        // Logs the cart request to Riskified before sending it, building the URL from the manifest
        // base URL and the cart path.
        RiskifiedUtils.logRiskifiedRequest(ManifestUtils.getBaseURL(applicationContext) + getOriginalUrl("api/users/carts/{guid}"))

        CartManager.getInstance().getCart(applicationContext, object : CallFinishedCallback<Cart> {
            override fun onSuccess(result: Cart) {
                updateCart(result, isPayPal.nullSafe())
            }

            // The failure is logged to Timber and Crashlytics and then passed to handleWebError
            // with true.
            override fun onFailure(error: WebServiceError) {
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance().log("Getting the current cart failed: ${error.displayMessage()}")
                handleWebError(error,true)
            }
        })
    }

    /**
     * Subscription and unsubscription both key on the view's lifecycleOwner, so both must run
     * against the same owner.
     */
    override fun subscribeToCartData() {
        CartManager.getInstance().subscribe(applicationContext, view.lifecycleOwner, observer)
    }

    override fun unSubscribeCart() {
        CartManager.getInstance().unsubscribe(view.lifecycleOwner)
    }

    /**
     * The progress dialog stays up across both requests. On success, PaymentDetail is cleared and
     * getCurrentCart(true) fetches the cart again; its result dismisses the dialog in updateCart
     * and goes to review with the PayPal flag set. On failure, the dialog is dismissed here before
     * handleWebError.
     */
    override fun updateCartToPaypal(paypalResponseWS: PaypalResponseWS) {
        view.showProgressDialogWithMessage(getString(R.string.generic_updating_cart))
        RiskifiedUtils.logRiskifiedRequest(ManifestUtils.getBaseURL(applicationContext) + getOriginalUrl("api/users/carts/{guid}/paypal"))
        CartManager.getInstance().updateCartToPaypal(applicationContext, paypalResponseWS,
                object : CallFinishedCallback<Unit> {
                    override fun onSuccess(result: Unit) {
                        PaymentDetail.clear()

                        getCurrentCart(true)
                    }

                    override fun onFailure(error: WebServiceError) {
                        Timber.e(error.displayMessage())
                        FirebaseCrashlytics.getInstance().log("Updating the cart to paypal failed: ${error.displayMessage()}")
                        view.dismissProgressDialog()
                        handleWebError(error, true)
                    }
                })
    }

    override fun getPaymentFormFragmentListener(): PaymentFormFragment.PaymentFormFragmentListener = paymentFormFragmentListener
}
