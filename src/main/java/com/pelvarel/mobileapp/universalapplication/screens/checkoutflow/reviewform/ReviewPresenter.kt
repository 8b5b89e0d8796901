/*
 * Drives the checkout review screen: it loads cart-derived data into the view, applies cart edits
 * (delivery mode, gift cards, promo codes) through CartManager, and runs order submission. Every
 * cart read goes through copyOfCart, which asks CartManager for a fresh copy on each access, so
 * methods take one local snapshot and use it throughout. Submission runs checkCartBeforeSubmit,
 * then submitCart, then prepareCheckout, then completeCheckout, with encryption callbacks in
 * between on the Adyen path. Most cart-edit, card-encryption and checkout failures go to
 * handleFailure; the delivery-mode calls use handleWebError instead.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.reviewform

import android.app.Application

import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatCreditCardExpiryYear
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.creditcardtokenizer.CreditCardEncrypterCallback
import com.pelvarel.mobileapp.creditcardtokenizer.CreditCardSecurityCodeCallback
import com.pelvarel.mobileapp.creditcardtokenizer.CreditCardTokenizer
import com.pelvarel.mobileapp.creditcardtokenizer.models.EncryptedCard
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.PaymentDetail
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.universalapplication.utils.SaleTrackingUtils
import com.pelvarel.mobileapp.universalapplication.utils.isAdyen
import com.pelvarel.mobileapp.webservice.models.CartGiftCardWS
import com.pelvarel.mobileapp.webservice.models.CheckoutWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeUpdateWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.OrderSummaryWS
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.models.PromoCodeWS
import com.pelvarel.mobileapp.webservice.services.PaymentWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl
import com.pelvarel.mobileapp.widgets.CountDownTimerManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.iovation.mobile.android.FraudForceManager

import io.realm.Realm

import timber.log.Timber

/**
 * Each network action first passes its request URL to RiskifiedUtils.logRiskifiedRequest and then
 * calls the service, with the view updated from the callback.
 */
class ReviewPresenter(application: Application, shippingFormFragment: ReviewContract.View) : BasePresenter<ReviewContract.View>(application), ReviewContract.Presenter {

    /**
     * Attaches the given view to BasePresenter; each `view` call below depends on this running
     * before any other method.
     */
    init {
        setView(shippingFormFragment, this)
    }

    /**
     * A null update does nothing. On success the view refreshes the cart, but the progress dialog
     * is closed here only on failure.
     */
    override fun updateCartWhenDeliveryModeSelected(deliveryModeUpdateWS: DeliveryModeUpdateWS?) {
        deliveryModeUpdateWS?.let {
            // Substitutes "current" for the guid placeholder directly, while most other URLs in
            // this class go through getOriginalUrl.
            val url = (ManifestUtils.getBaseURL(applicationContext) + "api/users/carts/{guid}/deliverymode").replace("{guid}", "current")
            RiskifiedUtils.logRiskifiedRequest(url)

            CartManager.instance.updateDeliveryMode(applicationContext, it, object : CallFinishedCallback<Cart> {
                override fun onSuccess(result: Cart) {
                    // Unlike the gift card and promo code handlers, this success path does not
                    // dismiss the progress dialog itself.
                    view.updateCartResponseUI()
                }

                // Failure closes the dialog and logs to Timber and Crashlytics, then uses the base
                // class handleWebError rather than handleFailure.
                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    Timber.e(error.displayMessage())
                    FirebaseCrashlytics.getInstance().log("Getting the delivery modes failed: ${error.displayMessage()}")
                    handleWebError(error, true)
                }
            })
        }
    }

    /**
     * Shows a progress dialog, then on success passes the returned cart to the order summary and
     * shows the gift card message built from that cart.
     */
    override fun addGiftCard(giftCardWS: CartGiftCardWS) {
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)

        val url = "${ManifestUtils.getBaseURL(applicationContext)}api/users/carts/{guid}/add-giftcard".replace("{guid}", "current")
        RiskifiedUtils.logRiskifiedRequest(url)

        CartManager.instance.addGiftCard(applicationContext, giftCardWS, object : CallFinishedCallback<Cart> {
            override fun onSuccess(result: Cart) {
                view.dismissProgressDialog()
                // The updated cart comes from the response, not from copyOfCart, so the summary
                // matches what the server returned.
                view.getOrderSummaryDataResponse(result)
                view.showGiftCardSuccessMessage(result)
            }

            override fun onFailure(error: WebServiceError) {
                handleFailure(error)
            }
        })
    }

    /**
     * Same flow as addGiftCard but without a success message; only the summary is refreshed.
     */
    override fun removeGiftCard(giftCardWS: CartGiftCardWS) {
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)

        val url = ManifestUtils.getBaseURL(applicationContext) +
            getOriginalUrl("api/users/carts/{guid}/remove-giftcard")
        RiskifiedUtils.logRiskifiedRequest(url)

        CartManager.instance.removeGiftCard(applicationContext, giftCardWS, object : CallFinishedCallback<Cart> {
            override fun onSuccess(result: Cart) {
                view.dismissProgressDialog()
                view.getOrderSummaryDataResponse(result)
            }

            override fun onFailure(error: WebServiceError) {
                handleFailure(error)
            }
        })
    }

    /**
     * On success the message shows the voucherId from the request object, not a value read from
     * the returned cart.
     */
    override fun addPromoCode(promoCodeWS: PromoCodeWS) {
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)

        val url = ManifestUtils.getBaseURL(applicationContext) +
            getOriginalUrl("api/users/carts/{guid}/vouchers")
        RiskifiedUtils.logRiskifiedRequest(url)

        CartManager.instance.addPromoCode(applicationContext, promoCodeWS, object : CallFinishedCallback<Cart> {
            override fun onSuccess(result: Cart) {
                view.dismissProgressDialog()
                view.getOrderSummaryDataResponse(result)
                view.showPromoCodeSuccessMessage(promoCodeWS.voucherId)
            }

            override fun onFailure(error: WebServiceError) {
                handleFailure(error)
            }
        })
    }

    /**
     * Removes the voucher named by promoCode and refreshes the order summary from the returned
     * cart.
     */
    override fun removePromoCode(promoCode: String) {
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)

        // The "/{VoucherCode}" segment is stripped, so the URL that gets logged never contains the
        // voucher code itself.
        val url = (ManifestUtils.getBaseURL(applicationContext) +
            getOriginalUrl("api/users/carts/{guid}/vouchers/{VoucherCode}"))
                .replace("/{VoucherCode}", "")
        RiskifiedUtils.logRiskifiedRequest(url)

        CartManager.instance.removePromoCode(applicationContext, promoCode, object : CallFinishedCallback<Cart> {
            override fun onSuccess(result: Cart) {
                view.dismissProgressDialog()
                view.getOrderSummaryDataResponse(result)
            }

            override fun onFailure(error: WebServiceError) {
                handleFailure(error)
            }
        })
    }

    /**
     * Signed-in users go through getPaymentList to choose between editing a payment and a new
     * form; guests always get the empty payment form.
     */
    override fun navigateToShippingEditOrPaymentForm() {
        if (WebService.isAuthenticated(applicationContext)) {
            getPaymentList()
        } else {
            view.navigateToPaymentForm()
        }
    }

    /**
     * The user record from the default Realm goes to the view even with no cart; the four
     * cart-based loads, including the delivery modes network call, run only when a cart copy
     * exists.
     */
    override fun getFormData() {
        val cart = copyOfCart
        val realm = Realm.getDefaultInstance()
        view.updateUserDB(UserTransactions.getUserDB(realm))
        if (cart != null) {
            getPaymentData()
            getShippingData()
            getOrderSummaryData()
            getDeliveryModes()
        }
    }

    /**
     * Signed-in users go to edit the cart's delivery address; guests always get the new shipping
     * form.
     */
    override fun navigateToShippingEditOrShippingForm(addingNewAddress: Boolean, entryList: ArrayList<Entry>) {
        if (WebService.isAuthenticated(applicationContext)) {
            getShippingAddressList(addingNewAddress, entryList)
        } else {
            view.navigateToShippingForm()
        }
    }

    /**
     * Like getShippingData, getPaymentData and getCurrentCart, this pushes the current cart copy
     * to the view and silently does nothing when there is no cart.
     */
    override fun getOrderSummaryData() {
        val cart = copyOfCart
        cart?.let {
            view.getOrderSummaryDataResponse(it)
        }
    }

    override fun getShippingData() {
        val cart = copyOfCart
        cart?.let {
            view.getShippingDataResponse(it)
        }
    }

    override fun getPaymentData() {
        val cart = copyOfCart
        cart?.let {
            view.getPaymentDataResponse(it)
        }
    }

    override fun getCurrentCart() {
        val cart = copyOfCart
        cart?.let {
            view.provideCurrentCart(it)
        }
    }

    /**
     * Fetches the delivery modes for the current cart and hands the result straight to the view.
     */
    override fun getDeliveryModes() {
        val url = ManifestUtils.getBaseURL(applicationContext) + getOriginalUrl("api/users/carts/{guid}/deliverymodes")
        RiskifiedUtils.logRiskifiedRequest(url)

        CartManager.instance.getDeliveryModes(applicationContext, object : CallFinishedCallback<DeliveryModesWS> {
            override fun onSuccess(result: DeliveryModesWS) {
                view.displayDeliveryModes(result)
            }

            // No progress dialog is dismissed here, because this call is started from getFormData
            // without showing one.
            override fun onFailure(error: WebServiceError) {
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance().log("Getting the delivery modes failed: ${error.displayMessage()}")
                handleWebError(error, true)
            }
        })
    }

    /**
     * Decides between editing an existing payment and entering a new one. When the user's payment
     * list has entries, the Adyen build edits PaymentDetail.paymentId; other builds edit the
     * cart's paymentInfo id, or fall back to the form when that id is null.
     */
    private fun getPaymentList() {
        PaymentWebService.getUserPaymentList(applicationContext, callback = object : CallFinishedCallback<PaymentResponseWS> {
            override fun onSuccess(result: PaymentResponseWS) {
                if (result.payments?.isNotEmpty().nullSafe()) {
                    val copyOfCart = this@ReviewPresenter.copyOfCart
                    // On Adyen the payment id comes from the shared PaymentDetail rather than from
                    // the cart.
                    if (applicationContext.isAdyen) {
                        view.navigateToPaymentEdit(PaymentDetail.paymentId)
                    } else {
                        val paymentId = copyOfCart?.paymentInfo?.id
                        if (paymentId != null) {
                            view.navigateToPaymentEdit(paymentId)
                        } else {
                            view.navigateToPaymentForm()
                        }
                    }
                } else {
                    view.navigateToPaymentForm()
                }
            }

            // A failed lookup shows no error; the user is just sent to the new payment form.
            override fun onFailure(error: WebServiceError) {
                view.navigateToPaymentForm()
            }
        })
    }

    /**
     * Decides between editing the cart's delivery address and entering a new one, passing on the
     * entries and the new-address flag.
     */
    private fun getShippingAddressList(addingNewAddress: Boolean, orderEntries: ArrayList<Entry>) {
        val cart = copyOfCart
        if (cart?.deliveryAddress != null) {
            // If the cart has a delivery address whose id is null, neither navigation happens.
            cart.deliveryAddress?.id?.let {
                view.navigateToShippingEdit(it, addingNewAddress, orderEntries)
            }
        } else {
            view.navigateToShippingForm()
        }
    }

    /**
     * The progress dialog is shown only when the caller asks for it; checkCartBeforeSubmit passes
     * false because it already showed one.
     */
    override fun submitCart(securityCode: String, checkCartBeforeSubmit: Boolean, isPayPal: Boolean) {
        if (checkCartBeforeSubmit) {
            view.showProgressDialogWithMessage(R.string.checkout_review_checking_out)
        }
        prepareCheckout(securityCode, isPayPal)
    }

    /**
     * For signed-in users, fetches the server cart and compares it with the copy taken before the
     * request. Any difference stops checkout; an equal cart, or no earlier copy, goes on to
     * submitCart. Guests skip the comparison and submit right away.
     */
    override fun checkCartBeforeSubmit(securityCode: String, isPayPal: Boolean) {
        view.showProgressDialogWithMessage(R.string.checkout_review_checking_out)

        // Captured before the request so the comparison is against what the user reviewed, not the
        // cart after this fetch.
        val oldCopyOfCart = copyOfCart
        if (!WebService.isAuthenticated(applicationContext)) {
            submitCart(securityCode, false, isPayPal)
            return
        }

        val url = ManifestUtils.getBaseURL(applicationContext) + getOriginalUrl("api/users/carts/{guid}")
        RiskifiedUtils.logRiskifiedRequest(url)

        CartManager.instance.getCart(applicationContext, object : CallFinishedCallback<Cart> {
            override fun onSuccess(result: Cart) {
                // A changed cart with a null or zero unit count neither submits nor shows the
                // dialog; the progress dialog still closes.
                if (oldCopyOfCart != null && oldCopyOfCart != result) {
                    // The cart changed on the server; only a non-empty cart is shown to the user again
                    val totalUnitCount = result.totalUnitCount
                    view.dismissProgressDialog()
                    if (totalUnitCount != null && totalUnitCount.toLong() > 0L) {
                        view.showCartChangedDialog()
                    }
                } else {
                    // Also reached when oldCopyOfCart was null, because the inequality check needs
                    // a non-null earlier copy.
                    submitCart(securityCode, false, isPayPal)
                }
            }

            override fun onFailure(error: WebServiceError) {
                handleFailure(error)
            }
        })
    }

    /**
     * Always closes the progress dialog. Unauthenticated failures show nothing more here; a
     * bot-manager response goes to callBotManager; otherwise the message is shown.
     */
    private fun handleFailure(error: WebServiceError) {
        view.dismissProgressDialog()
        if (!isUnauthenticatedFailure(error)) {
            if (error.pxResponse != null) {
                callBotManager(error)
            } else {
                // Only the Adyen build treats error code 12001 as a payment-processing failure;
                // every other error, and 12001 on other builds, uses the general submit failure.
                if (applicationContext.isAdyen && error.containsCode(12001)) {
                    view.onPaymentProcessingSubmitFailure(error.displayMessage())
                } else {
                    view.onSubmitFailure(error.displayMessage())
                }
            }
        }
    }

    /**
     * Builds the CheckoutWS from the cart guid, the FraudForce blackbox and the stored session id,
     * then fills in payment fields by one of three paths before completeCheckout.
     */
    private fun prepareCheckout(securityCode: String, isPayPal: Boolean) {
        val sensorData = FraudForceManager.getInstance().getBlackbox(applicationContext)
        val dataCollectorSessionId = SaleTrackingUtils.getSidFromPreferences(applicationContext)

        val checkoutData = CheckoutWS(guid, sensorData, dataCollectorSessionId)

        // PayPal orders and non-Adyen builds send the plain security code; only Adyen card
        // payments are encrypted first.
        if (applicationContext.isAdyen && !isPayPal) {
            // A saved payment needs only its security code encrypted, sent with the stored payment
            // id.
            if (PaymentDetail.paymentId.isNotEmpty()) {
                CreditCardTokenizer.getEncryptedSecurityCode(applicationContext,
                        securityCode,
                        object : CreditCardSecurityCodeCallback {
                            override fun onSuccess(encryptedSecurityCode: String) {
                                checkoutData.paymentId = PaymentDetail.paymentId
                                checkoutData.encryptedSecurityCode = encryptedSecurityCode
                                completeCheckout(checkoutData)
                            }

                            override fun onFailure(error: WebServiceError) {
                                handleFailure(error)
                            }
                        })
            } else {
                // A new card is encrypted from PaymentDetail in full, including
                // PaymentDetail.securityCode; the securityCode argument is not used on this path.
                CreditCardTokenizer.getEncryptedCard(applicationContext,
                        PaymentDetail.ccNumber,
                        PaymentDetail.expiryMonth,
                        PaymentDetail.expiryYear.formatCreditCardExpiryYear().ifNull(),
                        PaymentDetail.securityCode,
                        object : CreditCardEncrypterCallback {
                            // Each encrypted field is copied from the wrapped card into
                            // checkoutData before submission.
                            override fun onSuccess(card: com.adyen.checkout.cse.EncryptedCard) {
                                val encryptedCard = EncryptedCard(card)
                                checkoutData.encryptedCardNumber = encryptedCard.number
                                checkoutData.encryptedExpiryMonth = encryptedCard.expMonth
                                checkoutData.encryptedExpiryYear = encryptedCard.expYear
                                checkoutData.encryptedSecurityCode = encryptedCard.securityCode

                                completeCheckout(checkoutData)
                            }

                            override fun onFailure(error: WebServiceError) {
                                handleFailure(error)
                            }
                        })
            }

        } else {
            checkoutData.securityCode = securityCode
            completeCheckout(checkoutData)
        }
    }

    /**
     * Places the order. On success it clears checkout state and then opens the order summary; on
     * failure it goes through handleFailure.
     */
    private fun completeCheckout(checkoutData: CheckoutWS) {
        val url = ManifestUtils.getBaseURL(applicationContext) + "api/users/orders"
        RiskifiedUtils.logRiskifiedRequest(url)

        CartManager.instance.checkout(applicationContext, checkoutData, object : CallFinishedCallback<OrderSummaryWS> {
            override fun onSuccess(result: OrderSummaryWS) {
                // The timer instance is fetched with zero arguments and null, and started only if
                // getInstance returns one.
                CountDownTimerManager.getInstance(0L, 0L, null)?.start()
                CartManager.instance.clearReservationTTLSecondsData()
                WebService.deleteGuid(applicationContext)
                SaleTrackingUtils.clearSidFromPreferences(applicationContext)
                // Clearing the shared PaymentDetail after the order succeeds keeps this card data
                // out of the next checkout; the guid and session id are removed for the same
                // reason.
                PaymentDetail.clear()

                view.dismissProgressDialog()
                view.navigateToOrderSummary(result)
            }

            override fun onFailure(error: WebServiceError) {
                handleFailure(error)
            }
        })
    }

    /**
     * Each read asks CartManager for a new copy, so two reads can return different carts if the
     * cart changes in between.
     */
    private val copyOfCart: Cart?
        get() = CartManager.instance.copyOfCart()

    /**
     * Falls back to an empty string when there is no cart; prepareCheckout passes this value into
     * CheckoutWS.
     */
    private val guid: String
        get() = copyOfCart?.guid ?: ""
}
