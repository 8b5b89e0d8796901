/*
 * Extension functions give the checkout view model its order analytics, address, third-party
 * payment and state-update steps. Small EstimateDeliveryState copy helpers are applied inside
 * setState. The analytics functions read a place-order response, or the current bag state plus
 * SelectedPaymentManager, then build event payloads and report them through
 * userEventParams.analyticsManager in a viewModelScope coroutine. The address functions decide
 * whether a default address must be pushed to the cart, call the update-address use case and then
 * call getUpdatedCart. The third-party flow fetches a client key, gets payment info from the Adyen
 * manager, builds a PlaceOrderRequest and passes the result to handleCompletePaymentResponse; each
 * use-case failure is turned into loading and error state.
 */
package com.pelvarel.mobileapp.universalapplication.features.checkout.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.pelvarel.mobileapp.analyticsmanager.analyticsmodel.CartItemList
import com.pelvarel.mobileapp.core.common.exception.Failure
import com.pelvarel.mobileapp.core.common.isNotNullOrEmpty
import com.pelvarel.mobileapp.core.common.usecase.None
import com.pelvarel.mobileapp.core.data.bag.model.getupdatedbag.UpdateBagResponse
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.model.AdditionalAddress
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.model.CartAddress
import com.pelvarel.mobileapp.core.data.order.model.placeorderrequest.BrowserInfo
import com.pelvarel.mobileapp.core.data.order.model.placeorderrequest.CcPaymentInfo
import com.pelvarel.mobileapp.core.data.order.model.placeorderrequest.Payment
import com.pelvarel.mobileapp.core.data.order.model.placeorderrequest.PlaceOrderRequest
import com.pelvarel.mobileapp.core.data.order.model.placeorderrequest.ThirdPartyPayment
import com.pelvarel.mobileapp.core.data.order.model.placeorderresponse.CapturedPayment
import com.pelvarel.mobileapp.core.data.order.model.placeorderresponse.PlaceOrderResponse
import com.pelvarel.mobileapp.core.domain.checkout.shippingaddress.ShippingAddressUseCaseData
import com.pelvarel.mobileapp.universalapplication.common.payment.AdyenPaymentInfo
import com.pelvarel.mobileapp.universalapplication.common.payment.AdyenSdkManager
import com.pelvarel.mobileapp.universalapplication.features.addpaymentmode.utils.GiftCardPaymentStatus
import com.pelvarel.mobileapp.universalapplication.features.checkout.Categories
import com.pelvarel.mobileapp.universalapplication.features.checkout.CheckoutType
import com.pelvarel.mobileapp.universalapplication.features.checkout.FlxCash
import com.pelvarel.mobileapp.universalapplication.features.checkout.PlaceOrderData
import com.pelvarel.mobileapp.universalapplication.features.checkout.ProductInfo
import com.pelvarel.mobileapp.universalapplication.features.checkout.Products
import com.pelvarel.mobileapp.universalapplication.features.checkout.events.OrderCompletedAnalyticsEvent
import com.pelvarel.mobileapp.universalapplication.features.checkout.events.PaymentInfoEnteredAnalyticsEvent
import com.pelvarel.mobileapp.universalapplication.features.checkout.state.EstimateDeliveryState
import com.pelvarel.mobileapp.universalapplication.features.checkout.state.checkBagResponse
import com.pelvarel.mobileapp.universalapplication.features.checkout.state.isPickUpPersonError
import com.pelvarel.mobileapp.universalapplication.features.checkout.state.onNavEstimateDeliveryView
import com.pelvarel.mobileapp.universalapplication.features.checkout.state.onSuccess
import com.pelvarel.mobileapp.universalapplication.features.checkout.state.onUserLogin
import com.pelvarel.mobileapp.universalapplication.features.checkout.state.updatedBagResponse
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.PaymentType
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.Job

/**
 * Only addAddressToCart uses this as its log tag; the other functions pass literal tag strings.
 */
private const val TAG = "EstimatedDeliveryViewModelExtensions"

/**
 * Copies the temporary choice into the shared SelectedPaymentManager only when it is non-null, so
 * a null leaves the previous selection in place. sendAnalyticsDataOnPaymentSelection reads
 * SelectedPaymentManager, so this must run first for a new choice to be reported.
 */
internal fun EstimateDeliveryViewModel.updateSelectedPayment() {
    currentState.temporarilySelectedPayment?.let {
        SelectedPaymentManager.selectedPayment = it
    }
}

internal fun EstimateDeliveryViewModel.sendAnalyticsDataForOrderCompleted(
    placeOrderResponse: PlaceOrderResponse
) {
    // All payload building and reporting runs in one viewModelScope coroutine, so the caller does
    // not wait for it, and the work is cancelled along with the view model.
    viewModelScope.launch {
        var deliveryMode = ""
        // Collects each entry's SKU from the first fulfillment grouping only, using an empty
        // string when the SKU is missing; the list is later passed as deliveryMethod.
        val listBrands = arrayListOf<String>()
        placeOrderResponse.fulfillmentGroupings?.firstOrNull()?.orderEntries?.forEach {
            listBrands.add(it.productDetails?.sku.orEmpty())
        }
        // Sums the per-line shipping amounts of the first grouping, treating a missing amount as
        // 0.0. It also joins the ship methods with commas, e.g. "A" then "B" gives "A,B".
        var shippingAmount = 0.0
        placeOrderResponse.fulfillmentGroupings?.firstOrNull()?.orderEntries?.forEach {
            shippingAmount += it.orderLinePricing?.shippingAmount?.value?.toDouble() ?: 0.0
            it.deliveryMode?.shipMethod?.let { if (deliveryMode.isNotEmpty()) deliveryMode = "$deliveryMode,$it" else deliveryMode = it }
        }

        val subTotal = placeOrderResponse.orderPricing?.totalPrice?.value
        val totalTax = placeOrderResponse.orderPricing?.totalTax?.value
        // Stays null when the first grouping has no entry list and becomes an empty list when that
        // list is empty; otherwise each entry maps to one Products, in order.
        var products: ArrayList<Products>? = null
        placeOrderResponse.fulfillmentGroupings?.firstOrNull()?.orderEntries?.let {
            products = ArrayList()
            it.forEachIndexed { _, entry ->
                products?.add(
                    Products(entry.productDetails?.brand,
                        listOf(Categories(entry.productDetails?.category)),
                        entry.deliveryMode?.deliveryModeCode,
                        com.pelvarel.mobileapp.universalapplication.features.checkout.DeliveryMode(
                            entry.deliveryMode?.deliveryModeCode,
                            entry.deliveryMode?.name
                        ),
                        entry.orderLinePricing?.discountAmount?.value,
                        com.pelvarel.mobileapp.universalapplication.features.checkout.Fulfillment(
                            entry.fulfillment?.fulfillmentMode,
                            entry.fulfillment?.fulfillmentType
                        ),
                        entry.productDetails?.name,
                        entry.priceData?.value,
                        com.pelvarel.mobileapp.universalapplication.features.checkout.PriceData(
                            entry.priceData?.currencyIso,
                            entry.priceData?.formattedOriginalPrice,
                            entry.priceData?.formattedValue,
                            entry.priceData?.originalPrice,
                            entry.priceData?.value
                        ),
                        ProductInfo(
                            entry.productDetails?.modelNumber,
                            entry.productDetails?.productNumber,
                            entry.productDetails?.name,
                            entry.productDetails?.size,
                            entry.productDetails?.color?.let { color -> Uri.encode(color) },
                            entry.productDetails?.productType,
                            entry.productDetails?.id
                        ),
                        entry.quantity,
                        entry.deliveryMode?.shipMethod,
                        entry.productDetails?.sku
                    )
                )
            }
        }

        // The loyalty flag in FlxCash is true whenever this value is present, zero included; when
        // the value is absent, the amount string is empty.
        val totalFlxCash = placeOrderResponse.orderPricing?.totalLoyaltyDiscount?.value

        // Arguments up to products are positional, so their order must match the PlaceOrderData
        // constructor. The order number is passed twice, and the coupon is the last applied one.
        // The value derived as totalPrice minus tax and shipping treats null price or tax as 0.0,
        // e.g. 100.0 - (8.0 + 7.0) = 85.0.
        val data = PlaceOrderData(
            placeOrderResponse.orderCreationDate,
            placeOrderResponse.orderNumber,
            placeOrderResponse.user?.email.orEmpty(),
            null,
            null,
            placeOrderResponse.promotions?.appliedCoupons?.lastOrNull()?.code.orEmpty(),
            placeOrderResponse.orderPricing?.totalPrice?.currencyIso.orEmpty(),
            placeOrderResponse.orderPricing?.totalDiscounts?.value,
            listOf(
                FlxCash(
                    totalFlxCash != null,
                    totalFlxCash?.toString().orEmpty()
                )
            ),
            placeOrderResponse.orderPricing?.totalPrice?.value,
            placeOrderResponse.orderPricing?.totalPriceWithTax?.value,
            placeOrderResponse.orderPricing?.totalBalanceWithoutTax?.value,
            (subTotal ?: 0.0) - ((totalTax ?: 0.0) + shippingAmount),
            placeOrderResponse.orderNumber,
            getPaymentFromPlaceOrderResponse(
                placeOrderResponse.payment?.capturedPayment
            ),
            products,
            placeOrderResponse.orderPricing?.totalPrice?.value,
            placeOrderResponse.orderPricing?.deliveryCost?.value,
            shippingMethod = deliveryMode,
            deliveryMethod = listBrands,

            orderSubTotal = placeOrderResponse.orderPricing?.subTotal?.value,
            tax = placeOrderResponse.orderPricing?.totalTax?.value,
            totalWithTax = placeOrderResponse.orderPricing?.totalPriceWithTax?.value,
            productCount = placeOrderResponse.totalItems,
            giftCardUsed = placeOrderResponse.payment?.capturedPayment?.gfPaymentInfo?.isNotEmpty() == true
        )

        // The screen model uses the "Order Confirmed" page names, while the event itself is
        // reported as "Order Completed" together with the current country code.
        val screenLoadAnalyticsDataModel = userEventParams.analyticsDataMapper
            .createAnalyticsDataModel("Order Confirmed", "Order Confirmed")
        userEventParams.analyticsManager.reportEvent(
            OrderCompletedAnalyticsEvent.OrderCompletedEvent(
                "Order Completed", data,
                "Order Completed",
                userEventParams.commonAnalytics.createAnalyticsMap(screenLoadAnalyticsDataModel),
                countryRepository.getCountryCode()
            )
        )
    }
}

/**
 * The card type name wins. Without one, any non-null gift-card info gives "GIFTCARD", and a null
 * captured payment or neither field gives "". E.g. a null card type with gift-card info present
 * returns "GIFTCARD".
 */
internal fun getPaymentFromPlaceOrderResponse(capturedPayment: CapturedPayment?): String =
    capturedPayment?.cardType?.name
        ?: if (capturedPayment?.gfPaymentInfo != null) "GIFTCARD" else ""

internal fun EstimateDeliveryViewModel.sendAnalyticsDataOnPaymentSelection() {
    viewModelScope.launch {
        // Maps the shared selection to an analytics payment name. Klarna and Sofort both report
        // "klarna", and no selection or any other type gives "". It is a var because gift-card
        // coverage below may override it.
        var paymentName: String = when (val selectedPayment = SelectedPaymentManager.selectedPayment) {
            is PaymentType.CreditCard -> selectedPayment.card.cardTypeCode.toString()
            PaymentType.Klarna, PaymentType.Sofort -> "klarna"
            PaymentType.Paypal -> "paypal"
            PaymentType.GPay -> "paywithgoogle"
            PaymentType.GiftCard -> "giftcard"
            else -> ""
        }

        // These page names feed the common analytics map that is attached to the event.
        val screenLoadAnalyticsDataModel = userEventParams.analyticsDataMapper
            .createAnalyticsDataModel("Checkout", "checkout")

        with(currentState) {
            // Gift card counts as used when one is on the cart with a named payment, or it was picked directly
            val isGiftCardPayment =
                (!updateBagResponse?.cartPayments?.gfPaymentInfo?.giftCardPayment.isNullOrEmpty() &&
                    paymentName.isNotNullOrEmpty()) ||
                    paymentName == "giftcard"

            // Null when there is no bag response or no cart items. Otherwise it holds one
            // CartItemList per cart item, in cart order, with colorway, gender and size grouped
            // into the analytics ProductInfo.
            val productList = updateBagResponse?.cartItems?.map { cartItem ->
                CartItemList(
                    cartItem.priceData?.currencyIso,
                    cartItem.priceData?.formattedOriginalPrice,
                    cartItem.priceData?.formattedValue,
                    cartItem.fulfillmentType,
                    cartItem.name,
                    cartItem.priceData?.originalPrice,
                    cartItem.priceData?.value,
                    com.pelvarel.mobileapp.analyticsmanager.analyticsmodel.ProductInfo(
                        cartItem.colorway,
                        cartItem.gender,
                        cartItem.size
                    ),
                    cartItem.quantity,
                    cartItem.sku,
                    cartItem.excludedFromDiscount
                )
            }

            // The event is reported only when a bag response exists; without one nothing is sent,
            // even though a payment name was resolved.
            updateBagResponse?.let {
                // Only the first gift-card payment's balance is compared with the bag's total with
                // tax. EXACT_BALANCE or EXCEEDS_BALANCE switches the reported name to "giftcard".
                // isGiftCardPayment was computed earlier and does not see this override.
                it.cartPayments?.gfPaymentInfo?.let { gfPaymentInfo ->
                    val giftCardAmount =
                        gfPaymentInfo.giftCardPayment?.firstOrNull()?.balanceAmount?.value
                    val totalPrice = it.totalPriceWithTax?.value
                    val giftCardPaymentStatus = GiftCardPaymentStatus.getStatus(totalPrice, giftCardAmount)
                    if (giftCardPaymentStatus == GiftCardPaymentStatus.EXACT_BALANCE || giftCardPaymentStatus == GiftCardPaymentStatus.EXCEEDS_BALANCE) {
                        paymentName = "giftcard"
                    }
                }

                // The raw bag response is sent along with the derived product list and the final
                // payment name.
                userEventParams.analyticsManager.reportEvent(
                    PaymentInfoEnteredAnalyticsEvent.PaymentInfoEnteredEvent(
                        "Payment Info Entered",
                        it,
                        productList,
                        paymentName,
                        "paymentSelected",
                        userEventParams.commonAnalytics.createAnalyticsMap(screenLoadAnalyticsDataModel),
                        isGiftCardPayment
                    )
                )
            }
        }
    }
}

/**
 * Runs on ioDispatcher and does nothing unless isLoggedIn is true, which the default false never
 * is. The returned Job lets callers wait for or cancel the saved-address fetch.
 */
internal fun EstimateDeliveryViewModel.updatedAddresses(isLoggedIn: Boolean = false, updatedBagResp: UpdateBagResponse?): Job =
    viewModelScope.launch(ioDispatcher) {
        if (isLoggedIn) {
            // Fetch the saved addresses when the bag lacks a shipping or a billing address
            if (updatedBagResp?.shippingAddress == null || updatedBagResp.billingAddress == null) {
                getSavedShippingAddress()
            }
        }
    }

/**
 * Failures are only logged and leave the state untouched. Each value the account-info flow emits
 * is folded into the state through getAccountInfo.
 */
internal fun EstimateDeliveryViewModel.fetchAccountInfo(): Job = viewModelScope.launch {
    userEventParams.accountInfoUseCase.run(None)
        .onStart {
            log.logDebug("fetchAccountInfo", "Hitting the account info use case")
        }
        .catch { throwable ->
            log.logError("Error in fetching Account Info", "${throwable.message}")
        }
        .collectInScope(this, onCollect = {
            setState { getAccountInfo(it) }
        })
}

internal fun EstimateDeliveryViewModel.addAddressToCart(addressAddedToTheCart: AdditionalAddress, isShipping: Boolean) {
    viewModelScope.launch {
        // Maps the chosen address into a CartAddress marked as exactly one of shipping or billing,
        // depending on isShipping. The town becomes the city, and the region and country names and
        // iso codes are copied; the remaining fields get fixed values.
        val address = CartAddress(
            id = addressAddedToTheCart.id,
            line1 = addressAddedToTheCart.line1,
            fpo = addressAddedToTheCart.isFPO,
            line2 = addressAddedToTheCart.line2,
            addressType = "",
            shippingOption = "NORMAL",
            fullDetailsProvided = true,
            city = addressAddedToTheCart.town,
            region = "",
            firstName = addressAddedToTheCart.firstName,
            lastName = addressAddedToTheCart.lastName,
            phone = addressAddedToTheCart.phone,
            zipCode = addressAddedToTheCart.postalCode,
            isShippingAddress = isShipping,
            isBillingAddress = !isShipping,
            state = addressAddedToTheCart.region?.name,
            isoCode = addressAddedToTheCart.region?.isocode,
            isoCodeShort = addressAddedToTheCart.region?.isocodeShort,
            countryName = addressAddedToTheCart.country?.name,
            country = addressAddedToTheCart.country?.isocode,
            email = "",
            canneryName = false,
            defaultAddress = addressAddedToTheCart.setAsDefaultBilling,
            defaultShipping = addressAddedToTheCart.setAsDefaultShipping,
            poBox = false
        )
        // onStart turns loading on, and the catch turns it off again and logs, so a failed update
        // leaves no spinner. On success, getUpdatedCart is called for each emission, and loading
        // is not cleared here.
        updateAddressUseCase.run(ShippingAddressUseCaseData(address = address))
            .onStart {
                setState {
                    onLoading(true)
                }
                log.logDebug(TAG, "addAddressToCart:: Hitting the updateAddressUseCase II")
            }
            .catch { throwable ->
                run {
                    setState {
                        onLoading(false)
                    }
                    log.logError(TAG, "addAddressToCart:: ${throwable.message}")
                }
            }
            .onCompletion {
                log.logDebug(TAG, "addAddressToCart:: updateAddressUseCase completed")
            }
            .collectInScope(this) {
                getUpdatedCart()
            }
    }
}

/**
 * Marks the start in state, then requests the Adyen client key on ioDispatcher. If fetching the
 * key fails, loading is turned off and a MOBILE_C500 transaction message is set. With a key,
 * payment info from adyenSdkManager starts thirdPartyCompleteOrderRequest; when the manager is
 * null, no request is sent.
 */
internal fun EstimateDeliveryViewModel.thirdPartyCompleteOrder(
    adyenSdkManager: AdyenSdkManager? = null,
    paymentMethod: String? = null,
    paymentRequest: PlaceOrderRequest? = null
): Job = viewModelScope.launch(ioDispatcher) {
    setState { thirdPartyCompleteOrderStart() }

    val clientKey = getClientKeyUseCase.paymentRepository.getClientKey()

    clientKey
        .onStart { log.logDebug("thirdPartyCompleteOrder", "Client Key Request") }
        .onCompletion {
            log.logDebug("thirdPartyCompleteOrder", "Client Key Response Complete")
        }
        .catch { th ->
            setState {
                onLoading(false).onTransactionFailed(
                    "MOBILE_C500: ${th.localizedMessage}"
                )
            }
            log.logError("clientErrorResponse", "${th.message}", th)
        }
        .collectInScope(this) { key ->
            adyenSdkManager?.getPaymentInfo(key)?.let { adyenPaymentInfo ->
                thirdPartyCompleteOrderRequest(adyenPaymentInfo, paymentMethod, paymentRequest)
            }
        }
}

/**
 * Builds the complete-payment request from the bag's current shipping and billing addresses, with
 * canneryName set to null on the billing copy. Redirection is required, and the payment object
 * comes from getPaymentObject. A failure turns loading off and sets a MOBILE_C501 message; each
 * successful emission goes to handleCompletePaymentResponse.
 */
internal fun EstimateDeliveryViewModel.thirdPartyCompleteOrderRequest(
    adyenPaymentInfo: AdyenPaymentInfo, paymentMethod: String? = null,
    paymentRequest: PlaceOrderRequest? = null
): Job = viewModelScope.launch(ioDispatcher) {
    var placeOrderRequest = PlaceOrderRequest(
        currentState.updateBagResponse?.shippingAddress,
        CheckoutType.NORMAL.checkoutType,
        currentState.updateBagResponse?.billingAddress?.copy(canneryName = null),
        payment = getPaymentObject(browserInfo, paymentMethod, paymentRequest, adyenPaymentInfo),
        redirectionRequired = true
    )
    completePaymentUseCase.run(placeOrderRequest)
        .onStart {
            setState {
                onLoading(true)
            }
        }
        .catch {
            setState {
                onLoading(false).onTransactionFailed(
                    "MOBILE_C501: ${it.localizedMessage}"
                )
            }
            log.logError(
                "thirdPartyCompleteOrderRequest",
                "Failure: ${it.message}"
            )
        }
        .onCompletion {
            log.logDebug("thirdPartyCompleteOrderRequest", "completePaymentUseCase completed")
        }
        .collectInScope(this) {
            handleCompletePaymentResponse(it)
        }
}

/**
 * Only the exact string "Credit Card" selects the card branch. That branch sends CcPaymentInfo
 * with the Adyen token and action "completePayment", plus a ThirdPartyPayment of type CREDITCARD.
 * Any other value, null included, becomes the ThirdPartyPayment type with action
 * "COMPLETE_PAYMENT". Both branches build their return URL from packageName.
 */
private fun EstimateDeliveryViewModel.getPaymentObject(
    browserInfo: BrowserInfo,
    paymentMethod: String? = null,
    paymentRequest: PlaceOrderRequest?,
    adyenPaymentInfo: AdyenPaymentInfo
) = browserInfo.let {
    if (paymentMethod == "Credit Card") {
        // defaultPayment is true only when the earlier request's card flag is true, with null
        // counting as false. savePayment is passed through as it is, null included.
        Payment(
            CcPaymentInfo(
                defaultPayment = paymentRequest?.payment?.ccPaymentInfo?.defaultPayment == true,
                paymentInstrumentToken = adyenPaymentInfo.paymentToken,
                returnUrl = "adyenccorecheckout://$packageName",
                action = "completePayment",
                savePayment = paymentRequest?.payment?.ccPaymentInfo?.savePayment
            ),
            ThirdPartyPayment(paymentType = "CREDITCARD"),
            it
        )
    } else {
        Payment(
            payment = ThirdPartyPayment(
                paymentType = paymentMethod,
                returnUrl = "adyenccorecheckout://$packageName",
                paymentInstrumentToken = adyenPaymentInfo.paymentToken,
                action = "COMPLETE_PAYMENT"
            ),
            browserInfo = it
        )
    }
}


/**
 * Only ApiRequestFailure produces a transaction message, which is used as both the general and the
 * payment error text. Every other Failure goes to onError instead.
 */
fun EstimateDeliveryViewModel.handleTransactionFailure(failure: Failure) {
    setState {
        // Quotes are stripped from the API message. When that message is null, both arguments
        // become "".
        if (failure is Failure.ApiRequestFailure)
            onLoading().onTransactionFailed(
                failure.apiError.message?.replace("\"", "").orEmpty(),
                failure.apiError.message?.replace("\"", "").orEmpty()
            )
        else
            onError(failure = failure)
    }
}

/**
 * Sets both messages in one copy. The message may be null while paymentErrorMessage cannot, and an
 * omitted argument sets its field to "".
 */
internal fun EstimateDeliveryState.onTransactionFailed(
    message: String? = "",
    paymentErrorMessage: String = ""
): EstimateDeliveryState = copy(transactionFailedMessage = message, paymentErrorMessage = paymentErrorMessage)

/**
 * Turns off every third-party alert flag and the Klarna/Sofort marker at once, and sets loading to
 * the given value, false by default.
 */
internal fun EstimateDeliveryState.onClearThirdPartyAlerts(
    isLoading: Boolean = false
): EstimateDeliveryState = copy(
    loading = isLoading,
    showKlarnaAlert = false,
    showIdealPayAlert = false,
    showClearPayWarning = false,
    isKlarnaSofort = false
)

/**
 * Changes only loading and the Clearpay warning flag; the other alerts keep their values.
 */
internal fun EstimateDeliveryState.onDisplayClearpayAlert(
    displayAlert: Boolean,
    isLoading: Boolean = false
): EstimateDeliveryState = copy(
    loading = isLoading, showClearPayWarning = displayAlert
)

/**
 * Besides showing or hiding the Klarna alert, this always resets isKlarnaRedirection to false and
 * records whether the flow is Sofort.
 */
internal fun EstimateDeliveryState.onDisplayKlarnaAlert(
    displayKlarnaAlert: Boolean,
    isLoading: Boolean = false,
    isSofort: Boolean = false
): EstimateDeliveryState = copy(
    loading = isLoading, isKlarnaRedirection = false, showKlarnaAlert = displayKlarnaAlert, isKlarnaSofort = isSofort
)

/**
 * Changes only loading and the iDEAL alert flag.
 */
internal fun EstimateDeliveryState.onDisplayIdealPayAlert(
    displayAlert: Boolean,
    isLoading: Boolean = false
): EstimateDeliveryState = copy(
    loading = isLoading, showIdealPayAlert = displayAlert
)

/**
 * Both calls are chained inside one setState block, so the new state has both applied.
 */
internal fun EstimateDeliveryViewModel.resetFailureMessage() = setState {
    // Clears only the transaction-failed message. The current paymentErrorMessage is kept, with
    // null turned into "", and onResetError then runs on the result.
    onTransactionFailed("", paymentErrorMessage ?: "")
        .onResetError()
}

/**
 * Callers may keep loading on by passing true; otherwise clearing the alerts also ends loading.
 */
internal fun EstimateDeliveryViewModel.dismissThirdPartyAlerts(isLoading: Boolean = false) = setState {
    onClearThirdPartyAlerts(isLoading)
}

internal fun EstimateDeliveryViewModel.callGetUpdatedCart(defaultShippingAddress: AdditionalAddress?, defaultBillingAddress: AdditionalAddress?) {
    // && binds tighter than ||, so the cart is refreshed when either address is missing from the
    // bag while a default for it exists. E.g. a bag with shipping but no billing, plus a default
    // billing address, triggers a refresh. Otherwise loading is switched off without a refresh.
    if (currentState.updateBagResponse?.shippingAddress == null && defaultShippingAddress != null || currentState.updateBagResponse?.billingAddress == null && defaultBillingAddress != null) {
        getUpdatedCart()
    } else setState { onLoading(false) }
}

internal fun EstimateDeliveryViewModel.validateShippingBillingAddress(
    cartShippingAddressAvailable: Boolean, cartBillingAddressAvailable: Boolean,
    defaultShippingAddress: AdditionalAddress?, defaultBillingAddress: AdditionalAddress?
) {
    // Adds at most one default address per call. When both cart addresses are missing, the default
    // shipping address is preferred, and billing is used only without it. When one is missing, its
    // matching default is added. E.g. missing shipping, present billing and a default shipping
    // address call addAddressToCart(shipping, true). Otherwise callGetUpdatedCart chooses between
    // a refresh and ending loading.
    if (!cartShippingAddressAvailable && !cartBillingAddressAvailable) {
        if (defaultShippingAddress != null) addAddressToCart(defaultShippingAddress, true)
        else if (defaultBillingAddress != null) addAddressToCart(defaultBillingAddress, false)
        else setState { onLoading(false) }
    } else if (!cartShippingAddressAvailable && defaultShippingAddress != null) {
        addAddressToCart(defaultShippingAddress, true)
    } else if (!cartBillingAddressAvailable && defaultBillingAddress != null) {
        addAddressToCart(defaultBillingAddress, false)
    } else {
        callGetUpdatedCart(defaultShippingAddress, defaultBillingAddress)
    }

}

/**
 * This and the following wrappers each apply a single state helper in one setState update.
 */
internal fun EstimateDeliveryViewModel.setonNavEstimateDeliveryView(isShow: Boolean) = setState {
    onNavEstimateDeliveryView(isShow)
}

internal fun EstimateDeliveryViewModel.setLoggedInStatus(isUserLoggedIn: Boolean) = setState {
    onUserLogin(isUserLoggedIn)
}

internal fun EstimateDeliveryViewModel.updateBagResponse(bagResponse: UpdateBagResponse) = setState {
    updatedBagResponse(bagResponse)
}

internal fun EstimateDeliveryViewModel.onUpdateCheckoutView(response: UpdateBagResponse) =
    setState {
        onSuccess(response)
    }

/**
 * Runs on ioDispatcher and stores the text from paymentType.getCtaString() as placeOrderCtaLabel.
 */
internal fun EstimateDeliveryViewModel.setPlaceOrderCtaLabel(paymentType: PaymentType): Job = viewModelScope.launch(ioDispatcher) {
    setState { copy(placeOrderCtaLabel = paymentType.getCtaString()) }
}

internal fun EstimateDeliveryViewModel.setPickupPersonError(pickupPersonError: Boolean) = setState {
    isPickUpPersonError(pickupPersonError)
}

/**
 * Passes null to checkBagResponse in a single state update.
 */
internal fun EstimateDeliveryViewModel.setFlagForIsUpdatedResponse() = setState {
    checkBagResponse(null)
}
