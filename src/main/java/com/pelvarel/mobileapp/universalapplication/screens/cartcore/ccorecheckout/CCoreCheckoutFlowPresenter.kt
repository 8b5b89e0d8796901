/*
 * Presenter for the cart checkout screen. It reads and changes the server-side cart (user info,
 * addresses, PayPal details, loyalty rewards and coupons, gift cards, promo codes, items and
 * delivery mode), then builds and places the order. It also sends analytics events throughout.
 * Almost every successful cart response goes through updateCartUI, which caches the cart in
 * currentCart, records subTotal and currencyCode, refreshes the view and starts a per-item points
 * lookup. Placing an order normally runs checkCoreCartBeforeSubmit and then checkout. For cards,
 * checkout may stop early to ask for a security code or to encrypt card data, handing this
 * presenter to the tokenizer callbacks. Failures usually dismiss the progress dialog and go
 * through handleWebError.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.analytics.AppAnalyticsVendor
import com.pelvarel.mobileapp.analytics.ProductString
import com.pelvarel.mobileapp.cart.CCoreCartManager
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.HashingUtils
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.WebServiceUtils
import com.pelvarel.mobileapp.creditcardtokenizer.CreditCardTokenizer
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.AdyenPayment
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.ListUtils
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.universalapplication.utils.SaleTrackingUtils
import com.pelvarel.mobileapp.universalapplication.utils.ua.UrbanAirshipAutoPilot
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.AirshipCartWS
import com.pelvarel.mobileapp.webservice.models.BrowserInfoWS
import com.pelvarel.mobileapp.webservice.models.CCoreAddPayPalWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartCCPaymentInfoWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartFulfillmentGroupingsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderEntryWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderSummaryWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartPaymentInfoWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartThirdPartyPaymentInfoWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.CCoreEditDeliveryModeWS
import com.pelvarel.mobileapp.webservice.models.CCorePayPalAddressWS
import com.pelvarel.mobileapp.webservice.models.CCorePayPalDetailsWS
import com.pelvarel.mobileapp.webservice.models.FlxCashRewardsWS
import com.pelvarel.mobileapp.webservice.models.PaymentClientKeyWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.PaypalAddressWS
import com.pelvarel.mobileapp.webservice.models.PaypalResponseWS
import com.pelvarel.mobileapp.webservice.models.PotentialLoyaltyPointsResponseWS
import com.pelvarel.mobileapp.webservice.models.PotentialLoyaltyPointsWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.CCoreCartWebService
import com.pelvarel.mobileapp.webservice.services.CreditCardWebService
import com.pelvarel.mobileapp.webservice.services.PaymentWebService
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl
import com.pelvarel.mobileapp.widgets.CountDownTimerManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.iovation.mobile.android.FraudForceManager
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Talks to its screen only through CCoreCheckoutFlowContract.View. The appAnalytics instance is
 * used for the Firebase page views, while the other events go through AppAnalytics.getInstance.
 */
class CCoreCheckoutFlowPresenter(
    application: Application,
    view: CCoreCheckoutFlowContract.View,
    private val appAnalytics: AppAnalytics
) : BasePresenter<CCoreCheckoutFlowContract.View>(application), CCoreCheckoutFlowContract.Presenter {

    /**
     * Last cart passed to updateCartUI, and null until the first successful cart response.
     * checkout copies its billingAddress into the order, checkCoreCartBeforeSubmit compares a
     * fresh cart against it, and a failed order hands it to the view.
     */
    var currentCart: CCoreCartWS? = null
    /**
     * Both subTotal and currencyCode are rebuilt in updateCartUI with toString on nullable values.
     * A cart without a subTotal therefore leaves these as the text "null", not an empty string.
     */
    override var subTotal: String = ""
    override var currencyCode: String = ""
    /**
     * This class only reads paymentCardType, in checkout, where it is passed to the FLX cash
     * redeem analytics.
     */
    override var paymentCardType: String? = ""
    /**
     * When this is null, sendFLXCashRedeemAnalyticsData sends nothing. An empty string still
     * produces an event.
     */
    override var flxCashRedeemed: String? = ""
    var selectedBank: String? = null

    init {
        // Registers the view with the base presenter, passing this presenter as the second
        // argument.
        setView(view, this)
    }

    override fun sendFlxCashDisplayClickAnalytics(sku: String, qty: Int, event: String, impressionEvent: String) {
        val eventParams = hashMapOf<String, String>()
        eventParams["&&events"] = impressionEvent
        // The product string is built from a single sku and quantity. The caller chooses both the
        // tracked event name and the impression event placed under "&&events".
        eventParams["&&products"] = ProductString.Builder().product(sku).quantity(qty).build().toStringFlxCashDisplayClickAnalytics()
        AppAnalytics.getInstance(applicationContext).trackEvent(event, eventParams)
    }

    /**
     * Sends event177 carrying the redeemed amount. eVar40 appends the card type only when it
     * passes isNotNullOrBlank. For example, an amount "10" with type "VISA" gives "10|VISA", while
     * a blank type gives just "10".
     */
    private fun sendFLXCashRedeemAnalyticsData(paymentCardType: String?) {
        flxCashRedeemed?.let {
            val isCardTypeNull = paymentCardType.isNotNullOrBlank()
            val analyticsEvent = hashMapOf("event177" to it)
            analyticsEvent["eVar40"] = if (isCardTypeNull) "$it|$paymentCardType" else it
            AppAnalytics.getInstance(applicationContext).trackEvent("FLX-Cash-Redeemed-Event", analyticsEvent)
        }
    }

    private fun sendMessageNotificationAnalytics(loyaltyInfo: FlxCashRewardsWS?) {
        // Sends only when the loyalty message passes isNotNullOrBlank. The eVar23 value repeats
        // its own key as a prefix, so a message "Hi" is sent as "eVar23=Hi".
        if (loyaltyInfo?.message.isNotNullOrBlank()) {
            val eventPairs = hashMapOf<String, String>()
            val varMessage = StringBuilder("eVar23").append("=").append(loyaltyInfo?.message)
            eventPairs["&&events"] = "event240"
            eventPairs["eVar23"] = varMessage.toString()
            AppAnalytics.getInstance(applicationContext).trackEvent("FLX-Cash-Notification-Event", eventPairs)
        }
    }

    /**
     * Used by checkout when the placed order asks for a shopper redirect. The view gets the
     * redirect action together with the fetched client key and the payment card type. On failure
     * the progress dialog is dismissed before the error is handled.
     */
    private fun getClientKey(redirectAction: RedirectAction, paymentCardType: String?) {
        CreditCardWebService.fetchClientKey(applicationContext, object : CallFinishedCallback<PaymentClientKeyWS> {
            override fun onSuccess(result: PaymentClientKeyWS) {
                view.handlePaymentRedirection(redirectAction, result.clientKey, paymentCardType)
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, true)
            }
        })
    }

    /**
     * Shows a loading dialog and requests the updated cart. On success it sends page-view and
     * loyalty-message analytics and updates the session with the cart id before updateCartUI,
     * which is what closes the dialog.
     */
    override fun getCartResponse(cCorePaymentMethod: CCorePaymentMethod) {
        view.showProgressDialogWithMessage(applicationContext.getString(R.string.generic_loading_a11y))
        val callback = object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                sendPageViewAnalytics(result)
                sendMessageNotificationAnalytics(result.loyaltyInfo)
                RiskifiedUtils.updateRiskifiedSession(result.cartId)
                updateCartUI(result, cCorePaymentMethod)
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance().log("Getting the current cart failed: " + error.displayMessage())
                handleWebError(error, true)
            }
        }

        CCoreCartManager.getInstance().getCCoreUpdatedCart(applicationContext, callback)

        // This request log fires right after the call is started, without waiting for the
        // response.
        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/getUpdatedCart"))
    }

    private fun sendPageViewAnalytics(cart: CCoreCartWS) {
        val analyticsEvent = hashMapOf<String, String>()
        analyticsEvent["&&events"] = "scView"

        // The "&&products" key is added only when the list utility returns a non-null string. The
        // "cart" page view is sent either way.
        val productListString = ListUtils.getDelimiterStringFromListEntryCartCore(applicationContext, cart.cartItems)
        if (productListString != null)
            analyticsEvent["&&products"] = productListString

        AppAnalytics.getInstance(applicationContext).trackPageView("cart", analyticsEvent)

    }

    /**
     * Maps each known payment type to an event and eVar84 pair. Note that "directEbanking" is
     * reported as "directBanking" and that CREDITCARD uses "creditcard" for both keys. A null or
     * unmatched type still tracks "payment-method", with an empty map.
     */
    override fun sendSelectedPaymentAnalyticsData(paymentType: String?) {
        val analyticsEvent = hashMapOf<String, String>()

        paymentType?.let {
            when (paymentType) {
                "PAYPAL" -> {
                    analyticsEvent["&&events"] = "event11"
                    analyticsEvent["eVar84"] = "paypal"
                }
                "klarna_account" -> {
                    analyticsEvent["&&events"] = "event45"
                    analyticsEvent["eVar84"] = "klarna_account"
                }
                "directEbanking" -> {
                    analyticsEvent["&&events"] = "event49"
                    analyticsEvent["eVar84"] = "directBanking"
                }
                "CREDITCARD" -> {
                    analyticsEvent["&&events"] = "creditcard"
                    analyticsEvent["eVar84"] = "creditcard"
                }
                "ideal" -> {
                    analyticsEvent["&&events"] = "event52"
                    analyticsEvent["eVar84"] = "ideal"
                }
                "clearpay" -> {
                    analyticsEvent["&&events"] = "event53"
                    analyticsEvent["eVar84"] = "clearpay"
                }
                "paywithgoogle" -> {
                    analyticsEvent["&&events"] = "event47"
                    analyticsEvent["eVar84"] = "paywithgoogle"
                }
            }
        }
        AppAnalytics.getInstance(applicationContext).trackEvent("payment-method", analyticsEvent)
    }

    override fun sendSelectNewAddressAnalyticsData(isFromShipping: Boolean) {
        val analyticsEvent = hashMapOf<String, String>()
        // Shipping and billing use different event names and event numbers. The flag chooses
        // between them.
        if (isFromShipping) {
            analyticsEvent["&&events"] = "event97"
            AppAnalytics.getInstance(applicationContext).trackEvent("checkout_flow_select_new_shipping_address", analyticsEvent)
        } else {
            analyticsEvent["&&events"] = "event98"
            AppAnalytics.getInstance(applicationContext).trackEvent("checkout_flow_select_new_billing_address", analyticsEvent)

        }
    }


    override fun setPaymentOptions(
        cCorePaymentMethod: CCorePaymentMethod, billingAddress: CCoreCartAddressWS?, eligiblePaymentTypes: List<String>?,
        richDataSupportedOverride: Boolean?, cartCoreCartRS: CCoreCartWS?, isApplePayRewardApplied: Boolean?,
        address: CCoreCartAddressWS?, paymentTypes: List<String>?, onBack: Boolean?, isPaymentMethodSaved: Boolean?
    ) {
        // Forwarding overload. billingAddress wins over address and eligiblePaymentTypes wins over
        // paymentTypes. The call goes on with securityCode false and userAddEditPaymentEnabled
        // null.
        setPaymentOptions(cCorePaymentMethod, cartCoreCartRS, billingAddress ?: address,
            eligiblePaymentTypes ?: paymentTypes, false, null)
    }

    override fun setPaymentOptions(
        cCorePaymentMethod: CCorePaymentMethod, cart: CCoreCartWS?, cartAddress: CCoreCartAddressWS?,
        types: List<String>?, securityCode: Boolean?, userAddEditPaymentEnabled: Boolean?
    ) {
        // Never reassigned, so the guest branch below always passes a null saved-payment list.
        var currentPaymentList: List<PaymentWS>? = null
        // The cart's own billing address and eligible types take priority over the passed-in
        // fallbacks.
        val billingAddress = cart?.billingAddress ?: cartAddress
        val paymentTypes = cart?.eligiblePaymentTypesForCart ?: types
        // PaymentOptionsCallback receives a fresh Ref holder plus every input needed to continue
        // once the saved payments arrive.
        val callback = PaymentOptionsCallback(Ref.ObjectRef(), this, cart, paymentTypes, cCorePaymentMethod, billingAddress,
            securityCode, userAddEditPaymentEnabled)
        // Signed-in users first fetch their saved payments through the callback. Guests go
        // straight to the Klarna update and the payment-method update, with no saved list.
        if (WebService.isAuthenticated(applicationContext)) {
            // Customer id of the default stored user, passed through ifNull, which covers a
            // missing user or id.
            val ccoreCustomerId = UserDB.getDefaultInstance()?.cCoreCustomerId.ifNull()
            PaymentWebService.getUserPaymentList(applicationContext, ccoreCustomerId, callback)
        } else {
            view.updateKlarnaPayment(cart, paymentTypes, currentPaymentList, cCorePaymentMethod, billingAddress)
            updatePaymentMethods(
                cart, paymentTypes, currentPaymentList, cCorePaymentMethod, billingAddress,
                securityCode.nullSafe(), userAddEditPaymentEnabled)
        }
    }

    override fun updatePaymentMethods(
        adyenPayment: AdyenPayment?, paymentTypes: List<String>?, savedCCList: List<PaymentWS>?,
        paymentMethod: CCorePaymentMethod, billingAddress: CCoreCartAddressWS?
    ) {
        // Forwarding overload. It ignores adyenPayment and continues with a null cart,
        // securityCode false and a null add/edit flag.
        updatePaymentMethods(null, paymentTypes, savedCCList, paymentMethod, billingAddress, false, null)
    }

    override fun updatePaymentMethods(
        cart: CCoreCartWS?, paymentTypes: List<String>?, currentPaymentList: List<PaymentWS>?,
        cCorePaymentMethod: CCorePaymentMethod, cartAddress: CCoreCartAddressWS?,
        securityCode: Boolean, userRegAddEditPaymentEnabled: Boolean?
    ) {
        //set selected payment
        if (cCorePaymentMethod.paymentMethod != null) {
            // When a method is already chosen, the view shows it. Otherwise the view lists the
            // eligible types from a mutable copy of paymentTypes. Both paths install the same
            // add/edit click listener.
            view.managePaymentMethod(cart, cCorePaymentMethod, cartAddress)
            view.setAddEditPaymentClickListener(paymentTypes, currentPaymentList, cCorePaymentMethod, cartAddress, cart, userRegAddEditPaymentEnabled)
        } else {
            view.manageEligiblePaymentMethods(paymentTypes?.toMutableList(), cCorePaymentMethod)
            view.setAddEditPaymentClickListener(paymentTypes, currentPaymentList, cCorePaymentMethod, cartAddress, cart, userRegAddEditPaymentEnabled)
        }
        if (securityCode) {
            // Opens the security-code screen with its checkout flag false, so the screen is not
            // reached from an order attempt.
            view.goToSecurityCode(cCorePaymentMethod, false, paymentTypes, currentPaymentList, cartAddress)
        }
    }

    /**
     * Sends one address to the cart, with a dialog and a request log. On success the UI is
     * refreshed first.
     */
    override fun setShippingBillingAddress(cCoreCartAddressWS: CCoreCartAddressWS) {
        view.showProgressDialogWithMessage(applicationContext.getString(R.string.generic_loading_a11y))
        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/address"))
        CCoreCartManager.getInstance().setShippingBillingAddress(applicationContext, cCoreCartAddressWS,
            object : CallFinishedCallback<CCoreCartWS> {
                override fun onSuccess(result: CCoreCartWS) {
                    view.dismissProgressDialog()
                    updateCartUI(result)
                    val shipping = result.shippingAddress
                    shipping?.let {
                        // If the returned cart has a shipping address but no billing address, the
                        // shipping address is flagged as billing and this method calls itself
                        // again. The recursion repeats only while responses still lack
                        // billingAddress.
                        if (result.billingAddress == null) {
                            // Mutates the address object from the response itself before it is
                            // re-sent.
                            shipping.isBilling = true
                            setShippingBillingAddress(it)
                            RiskifiedUtils.updateRiskifiedSession(result.cartId)
                        }
                    }
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    Timber.e(error.displayMessage())
                    handleWebError(error, false)
                }
            })
    }

    override fun setCCoreCartUser(cCoreCartAddressWS: CCoreCartAddressWS) {
        // Copies the contact fields of the address into a cart user. Only after the server accepts
        // the user does the same address go to setShippingBillingAddress, so user info always
        // precedes the address call.
        val cartUserWS = CCoreCartUserWS().apply {
            email = cCoreCartAddressWS.email
            firstName = cCoreCartAddressWS.firstName
            phone = cCoreCartAddressWS.phone
            countryIsocode = cCoreCartAddressWS.countryIsocode
            lastName = cCoreCartAddressWS.lastName
        }
        CCoreCartManager.getInstance().setCCoreCartUserInfo(
            applicationContext, cartUserWS,
            object : CallFinishedCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    // No dialog is shown by this method itself. setShippingBillingAddress opens a
                    // new one right after this dismiss.
                    view.dismissProgressDialog()
                    setShippingBillingAddress(cCoreCartAddressWS)
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    handleWebError(error, true)
                }
            }
        )
        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/userInfo"))
    }

    override fun loadAllAddresses(isShipping: Boolean, selectedAddress: AddressWS?) {
        view.showProgressDialogWithMessage(applicationContext.getString(R.string.generic_loading_a11y))
        val callback = object : CallFinishedCallback<AddressListWS> {
            override fun onSuccess(result: AddressListWS) {
                // The bottom sheet is shown before the loading dialog is dismissed.
                view.showAddressBottomSheet(result, isShipping, selectedAddress)
                view.dismissProgressDialog()
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                // A failure classed as unauthenticated only closes the dialog, with no error
                // handling shown.
                if (!isUnauthenticatedFailure(error))
                    handleWebError(error, true)
            }
        }
        AddressWebService.getAddressAddress(applicationContext, callback)
    }

    /**
     * 1. Add paypal details to the Core Cart
     * 2. Using the updated cart, set shipping/billing address
     */
    override fun updateCartToPaypal(paypalResponseWS: PaypalResponseWS, cCorePaymentMethod: CCorePaymentMethod) {
        view.showProgressDialogWithMessage(applicationContext.getString(R.string.generic_loading_a11y))
        // Flattens the PayPal response into CCoreAddPayPalWS: nonce, checkoutType, type, and
        // details with payer fields plus shipping and billing addresses.
        val nonce = paypalResponseWS.nonce
        val checkoutType = paypalResponseWS.checkoutType
        val type = paypalResponseWS.type
        val detailsWS = paypalResponseWS.details

        val email: String? = detailsWS?.email
        val firstName: String? = detailsWS?.firstName
        val lastName: String? = detailsWS?.lastName
        val payerId: String? = detailsWS?.payerId

        val shippingAddressWS: PaypalAddressWS? = detailsWS?.shippingAddress
        val recipientName: String? = shippingAddressWS?.recipientName
        val locality: String? = shippingAddressWS?.locality
        val line1: String? = shippingAddressWS?.line1
        val postalCode: String? = shippingAddressWS?.postalCode
        val countryCodeAlpha2: String? = shippingAddressWS?.countryCodeAlpha2
        val region: String? = shippingAddressWS?.region

        // Both addresses are always built, even when the response has no details. In that case
        // every field is null rather than the address being absent.
        val shippingAddress =
            CCorePayPalAddressWS(recipientName, locality, line1, postalCode, countryCodeAlpha2, region, "S")

        val billingAddressWS: PaypalAddressWS? = detailsWS?.billingAddress
        val recipientNameBilling: String? = billingAddressWS?.recipientName
        val localityBilling: String? = billingAddressWS?.locality
        val line1Billing: String? = billingAddressWS?.line1
        val postalCodeBilling: String? = billingAddressWS?.postalCode
        val countryCodeAlpha2Billing: String? = billingAddressWS?.countryCodeAlpha2
        val regionBilling: String? = billingAddressWS?.region

        val billingAddress =
            CCorePayPalAddressWS(
                recipientNameBilling,
                localityBilling,
                line1Billing,
                postalCodeBilling,
                countryCodeAlpha2Billing,
                regionBilling,
                "S"
            )
        val details = CCorePayPalDetailsWS(
            email, firstName, lastName,
            payerId, shippingAddress, billingAddress
        )
        val addPayPalWS =
            CCoreAddPayPalWS(nonce, checkoutType, type, details)

        // Proceeds only when the default country isocode matches the PayPal shipping country. A
        // PayPal address without a country does not match a non-null isocode, so it leads to the
        // international warning.
        if (RegionManagerUtils.getDefaultCountry().isocode.contentEquals(countryCodeAlpha2)) {
            CCoreCartManager.getInstance()
                .addCCoreCartPayPal(
                    applicationContext, addPayPalWS, object : CallFinishedCallback<CCoreCartWS> {
                        override fun onSuccess(result: CCoreCartWS) {
                            // The cart is refreshed first, then the returned shipping address is
                            // pushed back through setShippingBillingAddress. That call may also
                            // copy the address to billing.
                            updateCartUI(result, cCorePaymentMethod)
                            result.shippingAddress?.let { setShippingBillingAddress(it) }
                        }

                        override fun onFailure(error: WebServiceError) {
                            view.dismissProgressDialog()
                            handleWebError(error, true)
                        }
                    }
                )
        } else {
            view.dismissProgressDialog()
            view.showInternationalWarningDialog()
        }
        // Logged in both branches, including when the country check stops the request.
        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/paypal"))
    }

    override fun addExpLoyaltyPointsPayment(rewardId: String) {
        // On success, updateCartUI dismisses the dialog. On failure it is dismissed before error
        // handling.
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)
        val callback = object : CallFinishedCallback<CCoreCartWS> {
            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                Timber.e(error.displayMessage())
                handleWebError(error, true)
            }

            override fun onSuccess(result: CCoreCartWS) {
                updateCartUI(result)
            }
        }
        // The server returns the whole updated cart, so the UI is redrawn from that response
        // rather than patched locally.
        CCoreCartWebService.addExpLoyaltyPointsPayment(applicationContext, rewardId, callback)
    }

    override fun deleteExpLoyaltyPointsPayment(rewardId: String) {
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)
        val callback = object : CallFinishedCallback<CCoreCartWS> {
            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                Timber.e(error.displayMessage())
                handleWebError(error, true)
            }

            override fun onSuccess(result: CCoreCartWS) {
                updateCartUI(result)
            }
        }
        // Same shape as the add call above, keyed by rewardId.
        CCoreCartWebService.deleteExpLoyaltyPointsPayment(applicationContext, rewardId, callback)
    }

    override fun addExpLoyaltyPointsCouponPayment(couponId: String) {
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)
        val callback = object : CallFinishedCallback<CCoreCartWS> {
            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                Timber.e(error.displayMessage())
                handleWebError(error, true)
            }

            override fun onSuccess(result: CCoreCartWS) {
                // Dismissed here, and again inside updateCartUI. Repeated dismissal is expected
                // throughout this class.
                view.dismissProgressDialog()
                updateCartUI(result)
            }
        }
        CCoreCartWebService.addExpLoyaltyPointsCouponPayment(applicationContext, couponId, callback)
    }

    override fun deleteExpLoyaltyPointsCouponPayment(couponId: String) {
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)
        val callback = object : CallFinishedCallback<CCoreCartWS> {
            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                Timber.e(error.displayMessage())
                handleWebError(error, true)
            }

            override fun onSuccess(result: CCoreCartWS) {
                view.dismissProgressDialog()
                updateCartUI(result)
            }
        }
        // Same shape as the coupon add call, keyed by couponId.
        CCoreCartWebService.deleteExpLoyaltyPointsCouponPayment(applicationContext, couponId, callback)
    }

    override fun sendFirebaseAnalytics(cCoreCartWS: CCoreCartWS) {

        // Builds the Firebase begin_checkout payload, with missing values sent as empty strings.
        // Coupon codes are joined with ", ", so codes A and B become "A, B". Each item bundle gets
        // a zero-based index as a string and a fixed discount of "0".
        val eventPairs = arrayOf(
            "currency" to (cCoreCartWS.totalPrice?.currencyIso ?: ""),
            "value" to (cCoreCartWS.totalPrice?.value ?: ""),
            "coupon" to (cCoreCartWS.appliedCoupons?.joinToString(", ") { it.code.toString() }
                ?: ""),
            "items" to (cCoreCartWS.cartItems?.mapIndexed { index, cartItem ->
                bundleOf(
                    "item_id" to (cartItem.sku ?: ""),
                    "item_name" to (cartItem.name ?: ""),
                    "discount" to "0",
                    "price" to (cartItem.priceNet?.value ?: ""),
                    "item_variant" to (cartItem.colorway ?: ""),
                    "index" to index.toString(),
                    "quantity" to cartItem.quantity
                )
            }?.toTypedArray() ?: arrayOf<Bundle>())
        )
        appAnalytics.trackPageView(
            "begin_checkout",
            eventPairs.toMap(),
            AppAnalyticsVendor.Firebase
        )
    }

    override fun removeGiftCard(giftcard: String) {
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)
        CCoreCartWebService.removeCCoreGiftCard(applicationContext, object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                view.dismissProgressDialog()
                // The removed-gift-card flag is passed on to the view's cart update.
                updateCartUI(result, isGiftCardRemoved = true)
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance().log("Remove Gift card failed: " + error.displayMessage())
                handleWebError(error, true)
            }
        }, giftcard)
        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/removeGiftCard"))
    }

    override fun removePromoCode(promoCode: String) {
        // No dialog is opened here, but both paths dismiss one. The session is updated with the
        // cart id before the UI refresh.
        CCoreCartManager.getInstance()
            .removeCCoreCartPromoCode(applicationContext, promoCode, object : CallFinishedCallback<CCoreCartWS> {
                override fun onSuccess(result: CCoreCartWS) {
                    view.dismissProgressDialog()
                    RiskifiedUtils.updateRiskifiedSession(result.cartId)
                    updateCartUI(result)
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    Timber.e(error.displayMessage())
                    FirebaseCrashlytics.getInstance().log("Removing Promo Code failed: " + error.displayMessage())
                    handleWebError(error, true)
                }
            })
        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/removePromoCode"))
    }

    override fun removeCartItem(items: List<CCoreCartItemsWS>) {
        view.showProgressDialogWithMessage(applicationContext.getString(R.string.generic_updating_cart))
        // One delete request is sent per item, and the counter tracks outstanding responses. Only
        // the completion that brings it to zero refreshes the cart, using that response. For
        // example, with 3 items the third completion triggers updateCartUI. A failure also
        // decrements the counter, so if the last completion is a failure, no refresh happens.
        var pendingResponses = items.size
        items.forEach { listEntry ->
            CCoreCartManager.getInstance().deleteCCoreCartEntry(
                applicationContext, listEntry.cartItemId.ifNull(),
                object : CallFinishedCallback<CCoreCartWS> {
                    override fun onSuccess(result: CCoreCartWS) {
                        // Refresh the cart once the last entry has been removed
                        pendingResponses--
                        if (pendingResponses == 0) {
                            updateCartUI(result)
                        }
                    }

                    override fun onFailure(error: WebServiceError) {
                        pendingResponses--
                        view.dismissProgressDialog()
                        handleWebError(error, true)
                    }
                }
            )
        }
        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/cartItems/removeCartItem/{cartItemId}"))
    }

    /**
     * Encrypts the full card: number, expiry month and year, and security code, with each missing
     * field passed through ifNull. EncryptCreditCardCallback receives the method and this
     * presenter.
     */
    private fun encryptCreditCard(method: CCorePaymentMethod) {
        val cardPaymentInfo = method.creditCardPaymentInfo
        CreditCardTokenizer.getEncryptedCard(applicationContext, cardPaymentInfo?.cardNumber.ifNull(),
            cardPaymentInfo?.expiryMonth.ifNull(), cardPaymentInfo?.expiryYear.ifNull(),
            cardPaymentInfo?.securityCode.ifNull(), EncryptCreditCardCallback(method, this))
    }

    /**
     * Encrypts only the security code. isCheckoutEvent is passed on to
     * EncryptSecurityCodeCallback.
     */
    override fun encryptSecurityCode(cCorePaymentMethod: CCorePaymentMethod, isCheckoutEvent: Boolean) {
        val cardPaymentInfo = cCorePaymentMethod.creditCardPaymentInfo
        CreditCardTokenizer.getEncryptedSecurityCode(applicationContext, cardPaymentInfo?.securityCode.ifNull(),
            EncryptSecurityCodeCallback(cCorePaymentMethod, isCheckoutEvent, this))
    }

    /**
     * Builds the order in three parts: the device fraud blackbox, the sale-tracking sid and
     * checkoutType "NORMAL". The payment part depends on the chosen payment type. A null
     * paymentMethod or an unmatched type leaves payment unset.
     */
    override fun checkout(cCorePaymentMethod: CCorePaymentMethod) {
        view.showProgressDialogWithMessage(R.string.checkout_review_checking_out)
        val ioBlackBox = FraudForceManager.getInstance().getBlackbox(applicationContext)
        val sid = SaleTrackingUtils.getSidFromPreferences(applicationContext)
        val cCoreCartOrderWS = CCoreCartOrderWS()
        cCoreCartOrderWS.deviceId = ioBlackBox
        cCoreCartOrderWS.sid = sid
        cCoreCartOrderWS.checkoutType = "NORMAL"
        // Set payment method
        cCorePaymentMethod.paymentMethod?.let { paymentType ->
            when (paymentType) {
                "PAYPAL" -> {
                    // Only the type is sent for PayPal. The PayPal details are sent to the cart
                    // separately, by updateCartToPaypal.
                    cCoreCartOrderWS.payment = CCoreCartPaymentInfoWS(
                        thirdPartyPayment = CCoreCartThirdPartyPaymentInfoWS(
                            paymentType
                        )
                    )
                }
                "klarna_account",
                "directEbanking",
                "clearpay",
                "ideal" -> {
                    val processType = cCorePaymentMethod.adyenPayment?.processType
                    val returnUrl = "adyenccorecheckout://" + applicationContext.packageName
                    cCoreCartOrderWS.payment = CCoreCartPaymentInfoWS(
                        thirdPartyPayment = CCoreCartThirdPartyPaymentInfoWS(paymentType, cCorePaymentMethod.adyenPayment?.paymentPayLoad,
                            returnUrl = returnUrl, processType = processType))
                }
                "CREDITCARD" -> {
                    // A saved card for a signed-in user, with no encrypted security code, cannot
                    // be ordered yet. The flow either opens the security-code screen (checkout
                    // flag true) or encrypts the entered code. Either way it returns without
                    // placing the order.
                    if (WebService.isAuthenticated(applicationContext)
                        && cCorePaymentMethod.creditCardPaymentInfo?.id != null
                        && (cCorePaymentMethod.creditCardPaymentInfo?.encryptedSecurityCode.isNullOrEmpty())) {
                        if (cCorePaymentMethod.creditCardPaymentInfo?.securityCode.isNullOrEmpty()) {
                            view.goToSecurityCode(cCorePaymentMethod, true)
                        } else {
                            encryptSecurityCode(cCorePaymentMethod, true)
                        }
                        return
                    } else {
                        val paymentInfo = cCorePaymentMethod.creditCardPaymentInfo
                        // All four encrypted fields are required. If any is empty, the flow asks
                        // for the code or encrypts the whole card, then returns without ordering.
                        if (paymentInfo?.encryptedCardNumber.isNullOrEmpty() ||
                            paymentInfo?.encryptedExpiryMonth.isNullOrEmpty() ||
                            paymentInfo?.encryptedExpiryYear.isNullOrEmpty() ||
                            paymentInfo?.encryptedSecurityCode.isNullOrEmpty()) {
                            if (paymentInfo?.securityCode.isNullOrEmpty()) {
                                view.goToSecurityCode(cCorePaymentMethod,true)
                            } else{
                                encryptCreditCard(cCorePaymentMethod)
                            }
                            return
                        } else {
                            // With everything encrypted, the saved and default flags, the id and
                            // the redirect-related fields are copied as they are from
                            // creditCardPaymentInfo.
                            cCoreCartOrderWS.payment = CCoreCartPaymentInfoWS(
                                creditCardPayment = CCoreCartCCPaymentInfoWS(cCorePaymentMethod.creditCardPaymentInfo?.saved,
                                    cCorePaymentMethod.creditCardPaymentInfo?.defaultPayment, id = cCorePaymentMethod.creditCardPaymentInfo?.id,
                                    encryptedCardNumber = paymentInfo?.encryptedCardNumber,
                                    encryptedExpiryMonth = paymentInfo?.encryptedExpiryMonth,
                                    encryptedExpiryYear = paymentInfo?.encryptedExpiryYear,
                                    encryptedSecurityCode = paymentInfo?.encryptedSecurityCode,
                                    returnUrl = cCorePaymentMethod.creditCardPaymentInfo?.returnUrl,
                                    processType = cCorePaymentMethod.creditCardPaymentInfo?.processType,
                                    md = cCorePaymentMethod.creditCardPaymentInfo?.md,
                                    paRes = cCorePaymentMethod.creditCardPaymentInfo?.paRes))
                        }
                    }
                }
                "paywithgoogle" -> {
                    // Google Pay sends its payload and also sets both addresses from the Google
                    // Pay data.
                    val googlePayPayment = cCorePaymentMethod.googlePayPayment
                    cCoreCartOrderWS.payment = CCoreCartPaymentInfoWS(
                        thirdPartyPayment = CCoreCartThirdPartyPaymentInfoWS(
                            paymentType, googlePayPayment?.paymentPayLoad))
                    cCoreCartOrderWS.billingAddress = googlePayPayment?.cCoreBillingAddress
                    cCoreCartOrderWS.shippingAddress = googlePayPayment?.cCoreShippingAddress
                }
            }
        }
        val browserInfoWS = BrowserInfoWS()
        browserInfoWS.acceptHeader = WebServiceUtils.acceptHeader()
        browserInfoWS.userAgent = WebServiceUtils.userAgent()
        // The locale string uses hyphens instead of underscores, for example "en_US" becomes
        // "en-US".
        browserInfoWS.language = LocaleUtils.getLocaleEncode(applicationContext).toString().replace("_", "-")
        // A safe call, so browser info is attached only when a payment was built above.
        cCoreCartOrderWS.payment?.browserInfo=browserInfoWS
        // This runs after the switch, so it replaces any billingAddress set there with the cached
        // cart's billing address.
        cCoreCartOrderWS.billingAddress = currentCart?.billingAddress

        // Sent before the order request, whatever the result of the request.
        sendFLXCashRedeemAnalyticsData(paymentCardType)

        CCoreCartManager.getInstance().placeCCoreCartOrder(applicationContext, cCoreCartOrderWS, object :
            CallFinishedCallback<CCoreCartOrderSummaryWS> {
            override fun onSuccess(result: CCoreCartOrderSummaryWS) {
                // The session is updated with an empty id once the order succeeds.
                RiskifiedUtils.updateRiskifiedSession("")
                val urbanAirshipCartArrayList = ArrayList<AirshipCartWS?>()
                view.dismissProgressDialog()
                val fulfillmentGroupings = result.fulfillmentGroupings
                if (fulfillmentGroupings != null) {
                    // Collects productInfo from every order entry of every fulfillment grouping.
                    // Nulls are dropped before the list goes to onPurchase.
                    for (cCoreCartFulfillmentGroupingsWS in fulfillmentGroupings) {
                        val orderEntries = cCoreCartFulfillmentGroupingsWS.orderEntries
                        if (orderEntries != null)
                            for (cCoreCartOrderEntryWS in orderEntries) {
                                urbanAirshipCartArrayList.add(cCoreCartOrderEntryWS.productInfo)
                            }
                    }
                }
                UrbanAirshipAutoPilot.onPurchase(ArrayList(urbanAirshipCartArrayList.filterNotNull()))
                val appliedOrderPromotions = result.promotions?.appliedOrderPromotions
                // Only the first applied order promotion is reported, as event278.
                val promotionCode = appliedOrderPromotions?.getOrNull(0)?.code

                sendPromoCodeWhenPurchaseSuccessfullyToAnalytic(promotionCode)

                val action = result.payment?.challengePaymentInfo?.action
                // A "RedirectShopper" result with an action must finish through the redirect,
                // which fetches the client key first. Any other result starts the countdown timer
                // and opens the order summary.
                if (action != null
                    && result.payment?.challengePaymentInfo?.resultCode == "RedirectShopper") {
                    getClientKey(action, cCorePaymentMethod.paymentMethod)
                } else {
                    CountDownTimerManager.getInstance(0L, 0L, null)?.start()
                    view.goToOrderSummary(result)
                }
                // Firebase purchase payload. "value" falls back to the number 0, not an empty
                // string. Coupons are joined with the default ", " separator.
                appAnalytics.trackPageView(
                        "purchase", mutableMapOf(
                    "currency" to (cCorePaymentMethod.totalBalance?.currencyIso ?: ""),
                    "transaction_id" to (result.orderNumber ?: ""),
                    "payment_type" to (cCorePaymentMethod.paymentMethod ?: ""),
                    "value" to (result.payment?.capturedPayment?.amountCaptured?.value ?: 0),
                    "tax" to (result.orderPricing?.totalTax?.formattedValue ?: ""),
                    "shipping" to (result.orderPricing?.deliveryCost?.formattedValue ?: ""),
                    "coupon" to (result.promotions?.appliedOrderPromotions
                        ?.joinToString { it.code.ifNull() } ?: ""),
                    "items" to (result.fulfillmentGroupings?.let {
                        // Entries from every grouping are flattened into one list, so the item
                        // index runs across groupings. For example, 2 entries plus 1 entry give
                        // indexes 0, 1 and 2.
                        val formattedFulfillment = arrayListOf<CCoreCartOrderEntryWS>()
                        it.forEach { orderFulfillment ->
                            val orderEntries = orderFulfillment.orderEntries ?: arrayListOf()
                            formattedFulfillment.addAll(orderEntries)
                        }
                        formattedFulfillment.mapIndexed { index, cartItem ->
                            bundleOf(
                                "item_id" to (cartItem.productDetails?.sku ?: ""),
                                "item_name" to (cartItem.productDetails?.name ?: ""),
                                "discount" to "0",
                                "price" to (cartItem.priceData?.formattedValue ?: ""),
                                "item_variant" to "",
                                "index" to index.toString(),
                                "quantity" to cartItem.quantity.toString()
                            )
                        }.toTypedArray()
                    } ?: arrayOf<Bundle>())),
                    AppAnalyticsVendor.Firebase
                )
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                // The view receives the error and the cached cart before the generic error
                // handling runs.
                view.failedPlaceOrder(error, currentCart)
                handleWebError(error, true)
            }
        })
        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/placeOrder"))
    }

    /**
     * Fetches a fresh cart before ordering, and places the order only if nothing has changed.
     */
    override fun checkCoreCartBeforeSubmit(cCorePaymentMethod: CCorePaymentMethod) {
        view.showProgressDialogWithMessage(applicationContext.getString(R.string.generic_loading_a11y))
        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/getUpdatedCart"))
        CCoreCartManager.getInstance().getCCoreUpdatedCart(applicationContext, object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                sendPageViewAnalytics(result)
                // Equality is captured before updateCartUI replaces currentCart, so only
                // isCartEquals reflects the previous cart.
                val isCartEquals = currentCart?.equals(result)
                updateCartUI(result, cCorePaymentMethod)
                // By this point currentCart already holds result. The null check therefore always
                // passes, and loyaltyRewardRemoved is read from the new cart. With no previous
                // cart, isCartEquals is null, so checkout runs unless the new cart has a removed
                // reward. A changed cart with zero or null units shows no dialog and does not
                // order.
                if (currentCart != null && (isCartEquals == false || currentCart?.loyaltyRewardRemoved == true)) {
                    val totalUnitCount = result.totalUnitCount?.toInt()
                    if (totalUnitCount?.let { it > 0 } == true) {
                        view.dismissProgressDialog()
                        view.showCoreCartChangedDialog()
                    }
                } else {
                    checkout(cCorePaymentMethod)
                }
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance().log("Getting the current cart failed: " + error.displayMessage())
                handleWebError(error, true)
            }
        })
    }

    private fun sendPromoCodeWhenPurchaseSuccessfullyToAnalytic(
        promotionCode: String?
    ) {
        val eventPairs = hashMapOf<String, String>()
        // A null or empty code is reported as "NO PROMO CODE".
        if(promotionCode.isNullOrEmpty()){
            eventPairs["eVar39"] = "NO PROMO CODE"
        }else {
            eventPairs["eVar39"] = promotionCode
        }
        AppAnalytics.getInstance(applicationContext).trackEvent("event278", eventPairs)
    }

    /**
     * Resets the fragment's shared total to 0, then requests points for each item that has a sku.
     * Missing prices count as 0.00 and missing quantities as 0. The total grows as responses
     * arrive, so any read before all callbacks finish sees a partial sum.
     */
    private fun fetchPotentialFlxPoints(cartItems: List<CCoreCartItemsWS>?) {
        cartItems?.apply {
            CCoreCheckoutFlowFragment.totalPotentialPoints = 0
            var callbackCount = this.size
            for (cartItem in this) {
                cartItem.sku?.let {
                    fetchPotentialFlxPoints(it, cartItem.priceData?.value ?: 0.00,
                        cartItem.quantity ?: 0) { potentialFlxPoints ->
                        CCoreCheckoutFlowFragment.totalPotentialPoints += potentialFlxPoints
                        callbackCount--
                    }
                }
            }
        }
    }

    override fun sendShippingMethodOrderIDAttributeToAnalytic(shippingModeList: String, entries: List<CCoreCartFulfillmentGroupingsWS>?,
                                                              orderCode: String?, md5Email: String?, cardNumber: String?,
                                                              isGiftCard: Boolean?, totalOrder: Double?, shippingCost: Double?) {
        // Example cardValue values: "VISA" with a gift card gives "VISA|giftcard", a null card
        // number gives "giftcard", and otherwise it is the card value alone.
        var cardValue = cardNumber.ifNull()
        if (isGiftCard.nullSafe() && cardNumber != null) {
            cardValue = "${cardNumber.ifNull()}|giftcard"
        } else if (cardNumber == null) {
            cardValue = "giftcard"
        }

        val event:HashMap<String,String> = HashMap()
        // A Double converted with toString, so a null total is sent as "null".
        event["revenue"] = totalOrder.toString()
        event["app.purchaseid"] = orderCode.ifNull()
        event["eVar40"] = cardValue
        // Shipping cost and modes are packed into the events string. A cost of 5.0 and modes
        // "Standard" give "purchase,event6=5.0,eVar41=Standard".
        event["&&events"] = "purchase,event6=$shippingCost,eVar41=$shippingModeList"
        md5Email?.let {
            // The md5Email value is hashed with getMD5HashFromString before it is sent as the user
            // id.
            event["userid"] = HashingUtils.getMD5HashFromString(it)
        }
        ListUtils.getDelimiterStringFromListEntryCartCoreOrderSummary(applicationContext, entries)?.let {
            event["&&products"] = it
        }
        AppAnalytics.getInstance(applicationContext).trackEvent("purchase", event)
    }

    private fun fetchPotentialFlxPoints(itemId: String, itemPrice: Double, quantity: Int, callback:
    ((potentialFlxPoints: Int) -> Unit)) {
        UserWebService.getPotentialLoyaltyPoints(applicationContext, PotentialLoyaltyPointsWS(itemId,
            quantity, itemPrice), object : CallFinishedCallback<PotentialLoyaltyPointsResponseWS> {
            override fun onSuccess(result: PotentialLoyaltyPointsResponseWS) {
                // Points arrive as text. A null or non-numeric value counts as 0, and a failed
                // request also reports 0, so neither changes the running total.
                callback(result.points?.toIntOrNull() ?: 0)
            }

            override fun onFailure(error: WebServiceError) {
                callback(0)
            }
        })
    }

    override fun updateDeliveryModeSpeed(cCoreEditDeliveryModeWS: CCoreEditDeliveryModeWS) {
        // No dialog is opened here, but both outcomes dismiss one. Success refreshes the cart
        // through updateCartUI.
        CCoreCartManager.getInstance().updateCCoreCartDeliveryMode(applicationContext, cCoreEditDeliveryModeWS,
            object : CallFinishedCallback<CCoreCartWS>{
                override fun onSuccess(result: CCoreCartWS) {
                    view.dismissProgressDialog()
                    updateCartUI(result)
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    handleWebError(error, true)
                }
            })
        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/deliveryMode"))
    }

    override fun updateCartUI(cart: CCoreCartWS, method: CCorePaymentMethod?, isGiftCardRemoved: Boolean?) {
        // Order matters here: the totals and currentCart are set before the view redraws, and the
        // points refresh starts last. A subTotal value of 49.99 is stored as "49.99".
        subTotal = cart.subTotal?.value.toString()
        currencyCode = cart.subTotal?.currencyIso.toString()
        view.dismissProgressDialog()
        currentCart = cart
        view.updateCartUI(cart, method, isGiftCardRemoved)
        view.removeBottomViews()
        fetchPotentialFlxPoints(cart.cartItems)
    }

}
