/*
 * Declares the two halves of the cart screen contract: the presenter loads and edits the cart, and
 * reports back only through the View methods. These cover loading shimmer, the empty state, cart
 * updates, errors and the pay-with section.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreRequestWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreResponseWS
import com.pelvarel.mobileapp.webservice.models.PaypalResponseWS

class CartCoreContract : BaseContract {
    interface View : BaseContract.View {
        fun showShimmerLoadingCard(show: Boolean)
        fun showEmptyCart()
        fun updateCartUI(cart: CCoreCartWS)
        fun setKlarnaLearnMore(klarnaloanObj: KlarnaLearnMoreResponseWS)
        fun showInternationalWarningDialog()
        fun showErrorView(productCode: String)
        fun showItemRemovedSnackBar()
        /**
         * Receives the method chosen on the cart screen, carried in the same CCorePaymentMethod
         * type that the activity's Google Pay path builds.
         */
        fun goToCheckout(paymentMethod: CCorePaymentMethod)
        fun showPayWithSection()
        /**
         * Show and hide are keyed by payment method name; only show also takes the cart total.
         */
        fun showPaymentForPayWithSection(paymentMethod: String, total: Double)
        fun hidePaymentForPayWithSection(paymentMethod: String)
    }

    interface Presenter : BaseContract.Presenter {
        fun getUpdatedCart()
        fun getKlarnaLearnMoreURL(params: KlarnaLearnMoreRequestWS)
        fun editCCoreCartEntryForDelivery(cCoreCartEditItemWS: CCoreCartEditItemWS)
        /**
         * Takes both the entry and a separate cartItemId, so callers supply the identifier
         * explicitly.
         */
        fun removeCartItem(cartEntry: CCoreCartItemsWS, cartItemId: String)
        fun updateCartToPaypal(paypalResponse: PaypalResponseWS)
        fun clearCountDownTimer()
        /**
         * The list may be null; the presenter decides from it and the total which pay-with entries
         * the view shows or hides.
         */
        fun showHideEligiblePaymentsInPayWithSection(payWithGoogleWallet: List<String>?, total: Double)
    }
}
