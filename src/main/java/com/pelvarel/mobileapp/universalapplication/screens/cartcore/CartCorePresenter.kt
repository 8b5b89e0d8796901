/*
 * Runs the cart screen. It loads the current cart from one of two cart endpoints and passes it to
 * the view, and for signed-in users whose cart has no shipping address it fills in their saved
 * default addresses. It also handles editing and removing items, the Klarna learn-more lookup, the
 * pay-with section, and moving a PayPal result into the cart before checkout. Each network call
 * reports back through a CallFinishedCallback: successful results redraw the screen through
 * view.updateCartUI, and failures are logged and then shown as an empty cart, an error view or a
 * handleWebError call. Most request methods also record their endpoint path through
 * RiskifiedUtils, and the send* helpers build "&&events" and "&&products" analytics maps.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore

import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.analytics.AppAnalyticsVendor
import com.pelvarel.mobileapp.cart.CCoreCartManager
import com.pelvarel.mobileapp.cart.CartUtils
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCash
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.ListUtils
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.universalapplication.utils.ua.UrbanAirshipAutoPilot
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.CCoreAddPayPalWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.CCorePayPalAddressWS
import com.pelvarel.mobileapp.webservice.models.CCorePayPalDetailsWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreRequestWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreResponseWS
import com.pelvarel.mobileapp.webservice.models.PaypalResponseWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.ProductWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl
import com.pelvarel.mobileapp.widgets.CountDownTimerManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * The injected appAnalytics is used only for the Firebase view_cart page view; the other analytics
 * helpers get their tracker from AppAnalytics.getInstance(applicationContext).
 */
class CartCorePresenter(
    application: Application,
    view: CartCoreContract.View,
    private val appAnalytics: AppAnalytics
) : BasePresenter<CartCoreContract.View>(application), CartCoreContract.Presenter {
    /**
     * setView runs in init, so the view is attached to the base presenter before any callback
     * below can reach it.
     */
    init {
        setView(view, this@CartCorePresenter)
    }

    /**
     * Standard cart load, chosen by getUpdatedCart when the FLX-cash and loyalty checks are not
     * both true. Unlike the experience variant, it also sends a view_cart page view, and it
     * records the Riskified path after starting the request rather than before.
     */
    private fun getCartCoreUpdatedCart() {
        CCoreCartManager.getInstance().getCCoreUpdatedCart(applicationContext, object :
            CallFinishedCallback<CCoreCartWS> {
            // The UI is redrawn first, so the screen shows the server cart even if the
            // default-address lookup that follows fails.
            override fun onSuccess(result: CCoreCartWS) {
                view.updateCartUI(result)

//                Check for default addresses only if user is authenticated
                if (WebService.isAuthenticated(applicationContext!!)) {
                    // Default addresses are fetched only when the cart has no shipping address;
                    // the current billing address goes along so that a billing address already on
                    // the cart is not replaced.
                    if (result.shippingAddress == null) {
                        getDefaultAddresses(result.billingAddress)
                    }
                }

                // (result.totalPrice?.value).toString() gives the text "null" when there is no
                // total. Coupons are joined with ", ", so codes A and B become "A, B". Each cart
                // item becomes a Bundle with a zero-based index, so the third item gets index "2",
                // and a missing item list becomes an empty Bundle array.
                appAnalytics.trackPageView(
                    "view_cart",
                    mapOf(
                        "currency" to (result.totalPrice?.currencyIso ?: ""),
                        "price" to (result.totalPrice?.value).toString(),
                        "coupon" to (result.appliedCoupons?.map { it.code }?.joinToString(", ") ?: ""),
                        "items" to (result.cartItems?.mapIndexed { index, it ->
                            bundleOf(
                                "item_id" to (it.sku ?: ""),
                                "item_name" to (it.name ?: ""),
                                "discount" to "0",
                                "price" to (it.priceData?.formattedValue ?: ""),
                                "item_variant" to (it.colorway ?: ""),
                                "index" to index.toString(),
                                "quantity" to it.quantity.toString()
                            )
                        }?.toTypedArray() ?: emptyArray<Bundle>() as Any)
                    ),
                    AppAnalyticsVendor.Firebase
                )
            }

            // Both cart-load variants handle failures the same way: the shimmer is always turned
            // off, then one of two end states is shown.
            override fun onFailure(error: WebServiceError) {
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance()
                    .log("Getting the current cart failed: " + error.displayMessage())

                view.showShimmerLoadingCard(false)
                // Any of the codes 10003, 10004 or 10005 in the error list leads to the empty-cart
                // state instead of an error view.
                if (error.containsCode(10003) ||
                    error.containsCode(10004) ||
                    error.containsCode(10005)
                ) {
                    view.showEmptyCart()
                } else {
                    // Only the first error's code is passed on. An empty or missing list gives "",
                    // and a first entry with a null code gives the text "null".
                    view.showErrorView(
                        if (error.errorList.isNullOrEmpty()) {
                            ""
                        } else {
                            error.errorList?.first()?.code.toString()
                        }
                    )
                }
            }
        })

        // This is recorded whether or not the request succeeds, because it runs right after the
        // call is started.
        RiskifiedUtils.logRiskifiedRequest(
            applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/getUpdatedCart")
        )
    }

    /**
     * Cart load through the carts-experience service. Apart from the endpoint and the missing
     * view_cart event, its success and failure handling matches getCartCoreUpdatedCart.
     */
    private fun getCartCoreUpdatedCartExperience() {

        // Here the Riskified path is recorded before the request is made; in the standard variant
        // it is recorded after.
        RiskifiedUtils.logRiskifiedRequest(
            applicationContext,
            getOriginalUrl("/zgw/carts-experience/carts-experience-service/site/{siteId}/cart/getUpdatedCart")
        )
        CCoreCartManager.getInstance().getCCoreUpdatedCartExperience(applicationContext, object :
            CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                view.updateCartUI(result)

//                Check for default addresses only if user is authenticated
                if (WebService.isAuthenticated(applicationContext!!)) {
                    if (result.shippingAddress == null) {
                        getDefaultAddresses(result.billingAddress)
                    }
                }
            }

            override fun onFailure(error: WebServiceError) {
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance()
                    .log("Getting the current cart failed: " + error.displayMessage())

                view.showShimmerLoadingCard(false)
                if (error.containsCode(10003) ||
                    error.containsCode(10004) ||
                    error.containsCode(10005)
                ) {
                    view.showEmptyCart()
                } else {
                    view.showErrorView(
                        if (error.errorList.isNullOrEmpty()) {
                            ""
                        } else {
                            error.errorList?.first()?.code.toString()
                        }
                    )
                }
            }
        })
    }

    //Getting the shippingAddress and billingAddress if available
    private fun getDefaultAddresses(cartBillingAddress: CCoreCartAddressWS?) {
        // Converts the user's saved default shipping and billing addresses into cart addresses and
        // sends them to the cart. The two conversions differ only in which of the twelfth and
        // thirteenth constructor arguments is true. A failure just dismisses the progress dialog
        // and leaves the cart unchanged.
        AddressWebService.getAddressAddress(
            applicationContext,
            object : CallFinishedCallback<AddressListWS> {

                override fun onSuccess(result: AddressListWS) {
                    // This is var because, when there is no default shipping address, it can later
                    // be replaced by the cart's own billing address.
                    var defaultShippingCCoreCartWS: CCoreCartAddressWS? =
                        result.defaultShippingAddress?.let {
                            CCoreCartAddressWS(
                                it.firstName,
                                it.lastName,
                                it.email,
                                it.phone,
                                it.id.ifNull(),
                                it.line1,
                                it.line2,
                                null,
                                it.postalCode,
                                it.town,
                                it.regionFPO,
                                null,
                                true,
                                it.recordType,
                                it.residential,
                                it.region?.name,
                                it.region?.isocode,
                                it.region?.isocodeShort,
                                it.country?.name,
                                it.country?.isocode,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null
                            )
                        }

                    // The default billing address is only considered when the cart has no billing
                    // address, so an existing cart billing address always wins over the saved
                    // default.
                    var defaultBillingCCoreCartWS: CCoreCartAddressWS? = null
                    if (cartBillingAddress == null) {
                        defaultBillingCCoreCartWS = result.defaultBillingAddress?.let {
                            CCoreCartAddressWS(
                                it.firstName,
                                it.lastName,
                                it.email,
                                it.phone,
                                it.id.ifNull(),
                                it.line1,
                                it.line2,
                                null,
                                it.postalCode,
                                it.town,
                                it.regionFPO,
                                true,
                                null,
                                it.recordType,
                                it.residential,
                                it.region?.name,
                                it.region?.isocode,
                                it.region?.isocodeShort,
                                it.country?.name,
                                it.country?.isocode,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null
                            )
                        }
                    }

                    //Adding the shipping and billing addresses to the cart
                    if (defaultShippingCCoreCartWS != null) {
                        // When the cart already has a billing address, the default shipping
                        // address is sent alone and is not marked as billing.
                        if (cartBillingAddress == null) {
//                    Ensure that the user does not have the same default address for both shipping and billing
                            if (defaultBillingCCoreCartWS == null ||
                                defaultShippingCCoreCartWS.addressId == defaultBillingCCoreCartWS.addressId
                            ) {
                                // Example: default shipping and default billing are both address
                                // 42. Shipping gets isBilling = true and the billing copy is
                                // dropped, so only one address request is sent.
                                defaultShippingCCoreCartWS.isBilling = true
                                defaultBillingCCoreCartWS = null
                            }
                        }
                    } else {
//                     Without a default shipping address, the billing address is also used for shipping
                        if (cartBillingAddress == null) {
                            // Here the shipping variable stays null, so only the billing address,
                            // now also marked as shipping, is actually sent.
                            defaultBillingCCoreCartWS?.isShipping = true
                        } else {
                            // The cart's own billing address object is changed in place and sent
                            // back as the shipping address.
                            cartBillingAddress.isShipping = true
                            defaultShippingCCoreCartWS = cartBillingAddress
                        }
                    }
                    // Shipping is sent first and billing second. A null argument skips its
                    // request, and each request that succeeds redraws the cart.
                    setShippingAndBillingAddress(defaultShippingCCoreCartWS)
                    setShippingAndBillingAddress(defaultBillingCCoreCartWS)
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                }
            })
    }

    /**
     * Sends one cart address to the cart manager; a null address sends nothing. The Riskified path
     * is recorded in either case, and a failed request is only logged.
     */
    private fun setShippingAndBillingAddress(address: CCoreCartAddressWS?) {

        if (address != null) {
            CCoreCartManager.getInstance()
                .setShippingBillingAddress(
                    applicationContext,
                    address,
                    object : CallFinishedCallback<CCoreCartWS> {
                        override fun onSuccess(result: CCoreCartWS) {
                            view.updateCartUI(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            Timber.e(error.displayMessage())
                        }
                    })
        }

        RiskifiedUtils.logRiskifiedRequest(
            applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/address")
        )
    }

    /**
     * Asks CountDownTimerManager for an instance with zero durations and no listener and starts
     * it, then clears the reservation TTL data held by the cart manager and the TTL SKU kept by
     * CartUtils.
     */
    override fun clearCountDownTimer() {
        CountDownTimerManager.getInstance(0L, 0L, null)
            ?.start()

        CCoreCartManager.getInstance().clearReservationTTLSecondsData()
        CartUtils.clearTTLSKU(applicationContext!!)
    }

    /**
     * Edits a cart entry. Instead of drawing the edit response, it reloads the whole cart on
     * success, which brings back the shimmer and picks the endpoint again.
     */
    override fun editCCoreCartEntryForDelivery(cCoreCartEditItemWS: CCoreCartEditItemWS) {
        CCoreCartManager.getInstance().editCCoreCartEntry(applicationContext, cCoreCartEditItemWS, object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                // The cart returned by the edit call is not used; the full reload below takes its
                // place.
                getUpdatedCart()
            }

            override fun onFailure(error: WebServiceError) {
                handleWebError(error, false)

                Timber.e(error.displayMessage())
            }
        })

        RiskifiedUtils.logRiskifiedRequest(
            applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/cartItems/editCartItem")
        )
    }

    /**
     * Fetches the Klarna learn-more content and hands it to the view. On failure the user sees
     * nothing; the error is only logged.
     */
    override fun getKlarnaLearnMoreURL(klarnaLearnMoreRequestWS: KlarnaLearnMoreRequestWS) {
        ProductWebService.getKlarnaLearnMore(
            applicationContext,
            klarnaLearnMoreRequestWS,
            object : CallFinishedCallback<KlarnaLearnMoreResponseWS> {
                override fun onSuccess(result: KlarnaLearnMoreResponseWS) {
                    view.setKlarnaLearnMore(result)
                }

                // ifNull() is applied to the message before it is passed to both loggers.
                override fun onFailure(error: WebServiceError) {
                    Timber.e(error.displayMessage().ifNull())
                    FirebaseCrashlytics.getInstance().log(error.displayMessage().ifNull())
                }
            }
        )
    }

    /**
     * Entry point for every cart refresh, including the one after an item edit. The shimmer is
     * turned on here and is turned off explicitly in the failure handlers.
     */
    override fun getUpdatedCart() {
        view.showShimmerLoadingCard(true)

        // The experience endpoint is used only when both checks are true; any other combination
        // uses the standard cart service.
        if (isFLXCash(applicationContext) && isLoyalty(applicationContext)) {
            getCartCoreUpdatedCartExperience()
        } else {
            getCartCoreUpdatedCart()
        }
    }

    /**
     * Removes a cart entry by its id; cartItemsWS is used only to build the removal analytics.
     */
    override fun removeCartItem(cartItemsWS: CCoreCartItemsWS, cartItemId: String) {
        CCoreCartManager.getInstance()
            .deleteCCoreCartEntry(
                applicationContext,
                cartItemId,
                object : CallFinishedCallback<CCoreCartWS> {
                    override fun onSuccess(result: CCoreCartWS) {
                        view.showItemRemovedSnackBar()
                        sendDeleteCartEntryEvent(cartItemsWS)

                        // cartItems?.isEmpty() is null when the response has no item list;
                        // nullSafe() decides how that case counts. The UrbanAirshipAutoPilot hook
                        // is called only when the result is true.
                        if (result.cartItems?.isEmpty().nullSafe()) {
                            UrbanAirshipAutoPilot.onCartEmptied()
                        }

                        // The UI is redrawn last, after the snackbar, the analytics and the
                        // empty-cart hook.
                        view.updateCartUI(result)
                    }

                    override fun onFailure(error: WebServiceError) {
                        Timber.e(error.displayMessage())
                        handleWebError(error, false)
                    }
                })

        RiskifiedUtils.logRiskifiedRequest(
            applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/cartItems/removeCartItem/{cartItemId}")
        )
    }

    /**
     * Page-view analytics for the cart. The products entry is added only when the list helper
     * returns a string, so a null result sends just the "scView" event.
     */
    fun sendCartEventAndPageViewAnalytic(productList: List<CCoreCartItemsWS>) {

        val analyticsMap = HashMap<String, String>()
        analyticsMap["&&events"] = "scView"

        val products: String? = ListUtils.getDelimiterStringFromListEntryCartCore(applicationContext, productList)
        if (products != null) {
            analyticsMap["&&products"] = products
        }
        AppAnalytics.getInstance(applicationContext).trackPageView("cart", analyticsMap)
    }

    /**
     * Removal analytics for a single entry, wrapped in a one-item list so the same list formatter
     * can be used.
     */
    fun sendDeleteCartEntryEvent(entry: CCoreCartItemsWS) {

        val analyticsMap = HashMap<String, String>()
        analyticsMap["&&events"] = "scRemove"

        val products: String? = ListUtils.getDelimiterStringFromListEntryCartCore(applicationContext, listOf(entry))

        if (products != null) {
            analyticsMap["&&products"] = products
        }
        AppAnalytics.getInstance(applicationContext).trackEvent("scRemove", analyticsMap)
    }

    /**
     * The product list may be null; whether the helper then returns null, and so leaves out
     * "&&products", depends on ListUtils.
     */
    fun sendCheckoutPaypalCartViewAnalytics(productList: List<CCoreCartItemsWS>?) {
        val analyticsMap =
            hashMapOf("&&events" to "event11")
        val products: String? = ListUtils.getDelimiterStringFromListEntryCartCore(applicationContext, productList)
        if (products != null) {
            analyticsMap["&&products"] = products
        }
        AppAnalytics.getInstance(applicationContext).trackEvent("payment-method", analyticsMap)
    }

    /**
     * Same shape as the PayPal helper, with the same "payment-method" action and a different event
     * value.
     */
    fun sendCheckoutGooglepayCartViewAnalytics(productList: List<CCoreCartItemsWS>?) {
        val analyticsMap = hashMapOf("&&events" to "event47")
        val products: String? = ListUtils.getDelimiterStringFromListEntryCartCore(applicationContext, productList)
        if (products != null) {
            analyticsMap["&&products"] = products
        }
        AppAnalytics.getInstance(applicationContext).trackEvent("payment-method", analyticsMap)
    }

    /**
     * Checkout-tap analytics; both the action name and the event value are "scCheckout".
     */
    fun sendOnClickCheckoutCartViewAnalytic(productList: List<CCoreCartItemsWS>?) {
        val analyticsMap = hashMapOf("&&events" to "scCheckout")
        val products: String? = ListUtils.getDelimiterStringFromListEntryCartCore(applicationContext, productList)
        if (products != null) {
            analyticsMap["&&products"] = products
        }
        AppAnalytics.getInstance(applicationContext).trackEvent("scCheckout", analyticsMap)
    }

    /**
     * This sends a page view, not an event, and carries no product data.
     */
    fun sendEmptyCartViewAnalytic() {
        val analyticsMap = hashMapOf("&&events" to "event200")
        AppAnalytics.getInstance(applicationContext).trackPageView("empty_cart", analyticsMap)
    }

    /**
     * Event-only analytics with no product entry.
     */
    fun sendStartShoppingCartViewAnalytics() {
        val analyticsMap = hashMapOf("&&events" to "event199")
        AppAnalytics.getInstance(applicationContext).trackEvent("start-shopping", analyticsMap)
    }

    /**
     * A null or empty list leaves the pay-with section exactly as it was; nothing is shown or
     * hidden.
     */
    override fun showHideEligiblePaymentsInPayWithSection(
        paymentList: List<String>?,
        price: Double
    ) {
        if (!paymentList.isNullOrEmpty()) {
            view.showPayWithSection()
            // Every known method missing from the eligible list is hidden. Example: with eligible
            // ["A"], every other name in Constants.PAYMENT_METHODS is hidden.
            for (name in Constants.PAYMENT_METHODS) {
                if (!paymentList.contains(name)) {
                    view.hidePaymentForPayWithSection(name)
                }
            }
            // Every eligible name is shown with the price, including names that are not in
            // Constants.PAYMENT_METHODS.
            for (name in paymentList) {
                view.showPaymentForPayWithSection(name, price)
            }
        }
    }

    /**
     * Turns a PayPal response into an add-PayPal cart request, but only when the PayPal shipping
     * country matches the default region country. A successful request goes to checkout with
     * PAYPAL selected.
     */
    override fun updateCartToPaypal(paypalResponseWS: PaypalResponseWS) {

        // The progress dialog is shown before the country check; only the failure callback
        // dismisses it.
        view.showProgressDialogWithMessage(applicationContext.getString(R.string.generic_loading_a11y))
        var shippingAddressWS: CCorePayPalAddressWS
        var billingAddressWS: CCorePayPalAddressWS

        val nonce = paypalResponseWS.nonce
        val checkoutType = paypalResponseWS.checkoutType
        val type = paypalResponseWS.type
        val email = paypalResponseWS.details?.email
        val firstName = paypalResponseWS.details?.firstName
        val lastName = paypalResponseWS.details?.lastName
        val payerId = paypalResponseWS.details?.payerId

        // Every field is read through safe calls, so missing PayPal details produce an address
        // whose fields are all null rather than an exception.
        shippingAddressWS = CCorePayPalAddressWS(
            paypalResponseWS.details?.shippingAddress?.recipientName,
            paypalResponseWS.details?.shippingAddress?.locality,
            paypalResponseWS.details?.shippingAddress?.line1,
            paypalResponseWS.details?.shippingAddress?.postalCode,
            paypalResponseWS.details?.shippingAddress?.countryCodeAlpha2,
            paypalResponseWS.details?.shippingAddress?.region,
            "S"
        )

        billingAddressWS = CCorePayPalAddressWS(
            paypalResponseWS.details?.billingAddress?.recipientName,
            paypalResponseWS.details?.billingAddress?.locality,
            paypalResponseWS.details?.billingAddress?.line1,
            paypalResponseWS.details?.billingAddress?.postalCode,
            paypalResponseWS.details?.billingAddress?.countryCodeAlpha2,
            paypalResponseWS.details?.billingAddress?.region,
            "S"
        )

        // The nonce, checkout type and type are copied unchanged from the PayPal response.
        val addPayPalRequest = CCoreAddPayPalWS(
            nonce,
            checkoutType,
            type,
            CCorePayPalDetailsWS(email, firstName, lastName, payerId, shippingAddressWS, billingAddressWS)
        )

        // The country check is case-sensitive, so codes that differ only in letter case do not
        // match.
        val countryCode: String? = RegionManagerUtils.getDefaultCountry().isocode
        val shipCountryCode: String? = paypalResponseWS.details?.shippingAddress?.countryCodeAlpha2

        // With mismatched countries the request is never sent and the international warning is
        // shown instead.
        if (countryCode.contentEquals(shipCountryCode)) {
            CCoreCartManager.getInstance()
                .addCCoreCartPayPal(applicationContext, addPayPalRequest, object : CallFinishedCallback<CCoreCartWS> {
                    // The PayPal email shown at checkout is taken from the cart's payment data in
                    // the response, not from the PayPal details sent in the request.
                    override fun onSuccess(result: CCoreCartWS) {
                        val paymentMethod = CCorePaymentMethod()
                        paymentMethod.paymentMethod = "PAYPAL"
                        paymentMethod.paypalEmail = result.cartPayments?.paypalPayment?.emailId
                        view.goToCheckout(paymentMethod)
                    }

                    // The dialog is dismissed before handleWebError, which here receives true
                    // instead of the false used by the item edit and removal handlers.
                    override fun onFailure(error: WebServiceError) {
                        view.dismissProgressDialog()
                        Timber.e(error.displayMessage())
                        FirebaseCrashlytics.getInstance()
                            .log("addCCorePayPal the cart to paypal failed: " + error.displayMessage())

                        handleWebError(error, true)
                    }
                })
        } else {
            // No add-PayPal request is sent in this branch.
            view.showInternationalWarningDialog()
        }

        // The PayPal path is recorded in both branches, including when the country check stopped
        // the request.
        RiskifiedUtils.logRiskifiedRequest(
            applicationContext,
            getOriginalUrl("api/users/carts/{guid}/paypal")
        )
    }
}
