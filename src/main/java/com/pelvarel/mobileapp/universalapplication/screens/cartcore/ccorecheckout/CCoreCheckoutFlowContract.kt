/*
 * Pairs the checkout screen with its presenter. Most view callbacks carry the same bundle: the
 * cart, the eligible payment types, the saved payments, the chosen CCorePaymentMethod and the
 * billing address. The view can pass that bundle back into setPaymentOptions or
 * updatePaymentMethods. The presenter also exposes mutable display state (subTotal, currencyCode,
 * paymentCardType, flxCashRedeemed) that the view can read and write. Both halves declare an
 * updateCartUI: the presenter's form takes a cart coming back from elsewhere, and the view's form
 * draws it.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.AdyenPayment
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartFulfillmentGroupingsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderSummaryWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.CCoreEditDeliveryModeWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.PaypalResponseWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError

/**
 * Contract between the checkout screen ([CCoreCheckoutFlowFragment]) and
 * [CCoreCheckoutFlowPresenter]: the presenter loads and changes the cart, addresses, payment and
 * places the order; the view draws the cart and sends the user to the next screen.
 */
class CCoreCheckoutFlowContract : BaseContract {
    interface View : BaseContract.View {
        /**
         * The cart is nullable, so a failed order may arrive without one.
         */
        fun failedPlaceOrder(error: WebServiceError, checkOutCoreCartWS: CCoreCartWS?)
        fun goToOrderSummary(cCoreCartOrderSummaryWS: CCoreCartOrderSummaryWS)
        /**
         * isPlaceOrder tells whether the security code is asked for while placing the order. The
         * lists and the address default to null.
         */
        fun goToSecurityCode(cCorePaymentMethod: CCorePaymentMethod, isPlaceOrder: Boolean, eligiblePaymentTypes: List<String>? = null, savedCCList: List<PaymentWS>? = null, billingAddress: CCoreCartAddressWS? = null)
        /**
         * The redirect is paired with the client key it needs; the payment type may be null.
         */
        fun handlePaymentRedirection(action: RedirectAction, clientKey: String, paymentType: String?)
        /**
         * Takes a mutable, nullable list of types together with the current method.
         */
        fun manageEligiblePaymentMethods(eligiblePaymentTypes: MutableList<String>?, cCorePaymentMethod: CCorePaymentMethod)
        fun managePromoCode(cartResponse: CCoreCartWS)
        fun removeBottomViews()
        fun setAddEditPaymentClickListener(eligiblePaymentTypes: List<String>?, savedCCList: List<PaymentWS>?, cCorePaymentMethod: CCorePaymentMethod, billingAddress: CCoreCartAddressWS?, ccCartResponse: CCoreCartWS?, isLoad: Boolean?)
        fun showAddressBottomSheet(addressList: AddressListWS?, isShippingAddress: Boolean, currentAddress: AddressWS?)
        fun showCoreCartChangedDialog()
        fun showInternationalWarningDialog()
        /**
         * Called with just a cart, the method defaults to null and isLoad to false.
         */
        fun updateCartUI(ccCartResponse: CCoreCartWS, cCorePaymentMethod: CCorePaymentMethod? = null, isLoad: Boolean? = false)
        fun updateKlarnaPayment(ccCartResponse: CCoreCartWS?, eligiblePaymentTypes: List<String>?, savedCCList: List<PaymentWS>?, cCorePaymentMethod: CCorePaymentMethod, billingAddress: CCoreCartAddressWS?)
        fun managePaymentMethod(ws: CCoreCartWS?, cCorePaymentMethod: CCorePaymentMethod, billingAddress: CCoreCartAddressWS?)
    }

    interface Presenter : BaseContract.Presenter {
        /**
         * subTotal and currencyCode are non-null strings; the card type and the redeemed amount
         * may be null.
         */
        var subTotal: String
        var currencyCode: String
        var paymentCardType: String?
        var flxCashRedeemed: String?
        fun sendFlxCashDisplayClickAnalytics(sku: String, qty: Int, event: String, impressionEvent: String)
        /**
         * Loads the cart for the given payment method.
         */
        fun getCartResponse(cCorePaymentMethod: CCorePaymentMethod)
        fun sendSelectedPaymentAnalyticsData(paymentType: String?)
        fun sendSelectNewAddressAnalyticsData(isFromShipping: Boolean)
        /**
         * This form has no defaults, so a call with only the payment method resolves to the
         * defaulted overload below.
         */
        fun setPaymentOptions(cCorePaymentMethod: CCorePaymentMethod, cart: CCoreCartWS?, cartAddress: CCoreCartAddressWS?, types: List<String>?, securityCode: Boolean?, userAddEditPaymentEnabled: Boolean?)
        /** The form the checkout screen calls after a card, address or payment type changed; without a cart the view reloads it. */
        fun setPaymentOptions(
            cCorePaymentMethod: CCorePaymentMethod, billingAddress: CCoreCartAddressWS? = null, eligiblePaymentTypes: List<String>? = null,
            richDataSupportedOverride: Boolean? = null, cartCoreCartRS: CCoreCartWS? = null, isApplePayRewardApplied: Boolean? = null,
            address: CCoreCartAddressWS? = null, paymentTypes: List<String>? = null, onBack: Boolean? = null, isPaymentMethodSaved: Boolean? = null
        )
        /** After a payment type was picked on the checkout screen; the view then reloads the cart. */
        fun updatePaymentMethods(adyenPayment: AdyenPayment?, paymentTypes: List<String>?, savedCCList: List<PaymentWS>?, paymentMethod: CCorePaymentMethod, billingAddress: CCoreCartAddressWS?)
        /**
         * Unlike the overload above, this one starts from the cart and requires a non-null
         * securityCode.
         */
        fun updatePaymentMethods(cart: CCoreCartWS?, paymentTypes: List<String>?, currentPaymentList: List<PaymentWS>?, cCorePaymentMethod: CCorePaymentMethod, cartAddress: CCoreCartAddressWS?, securityCode: Boolean, userRegAddEditPaymentEnabled: Boolean?)
        fun setShippingBillingAddress(cCoreCartAddressWS: CCoreCartAddressWS)
        fun setCCoreCartUser(cCoreCartAddressWS: CCoreCartAddressWS)
        /**
         * isShipping picks which address list is loaded; selectedAddress may be null.
         */
        fun loadAllAddresses(isShipping: Boolean, selectedAddress: AddressWS?)
        fun updateCartToPaypal(paypalResponseWS: PaypalResponseWS, cCorePaymentMethod: CCorePaymentMethod)
        /**
         * The add and delete calls for rewards and coupons each come in pairs and take only an id.
         */
        fun addExpLoyaltyPointsPayment(rewardId: String)
        fun deleteExpLoyaltyPointsPayment(rewardId: String)
        fun addExpLoyaltyPointsCouponPayment(couponId: String)
        fun deleteExpLoyaltyPointsCouponPayment(couponId: String)
        fun sendFirebaseAnalytics(cCoreCartWS: CCoreCartWS)
        fun removeGiftCard(giftcard: String)
        fun removePromoCode(promoCode: String)
        /**
         * Takes a list, so several lines can be removed in one call.
         */
        fun removeCartItem(items: List<CCoreCartItemsWS>)
        /**
         * isCheckoutEvent separates encrypting for the checkout itself from encrypting in other
         * cases.
         */
        fun encryptSecurityCode(cCorePaymentMethod: CCorePaymentMethod, isCheckoutEvent: Boolean)
        fun checkout(cCorePaymentMethod: CCorePaymentMethod)
        /**
         * Like checkout, this takes only the chosen payment method.
         */
        fun checkCoreCartBeforeSubmit(cCorePaymentMethod: CCorePaymentMethod)
        /**
         * Every order detail except the shipping mode list may be null.
         */
        fun sendShippingMethodOrderIDAttributeToAnalytic(shippingModeList: String, entries: List<CCoreCartFulfillmentGroupingsWS>?, orderCode: String?, md5Email: String?, cardNumber: String?, isGiftCard: Boolean?, totalOrder: Double?, shippingCost: Double?)
        fun updateDeliveryModeSpeed(cCoreEditDeliveryModeWS: CCoreEditDeliveryModeWS)
        /** A cart that came back from another screen: it becomes the presenter's current cart, then is drawn. */
        fun updateCartUI(cart: CCoreCartWS, method: CCorePaymentMethod? = null, isGiftCardRemoved: Boolean? = false)
    }
}
