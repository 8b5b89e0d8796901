/*
 * Declares the view and presenter interfaces of the checkout flow screen, nested in one class so
 * they are named CheckoutFlowContract.View and CheckoutFlowContract.Presenter. The presenter loads
 * the cart and addresses and moves the cart to PayPal. The view responds by navigating to
 * shipping, refreshing tab navigation or showing an empty-cart alert.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow

import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymentform.PaymentFormFragment
import com.pelvarel.mobileapp.webservice.models.PaypalResponseWS

class CheckoutFlowContract {

    interface View : BaseContract.View {
        fun navigateToShipping()
        fun navigateToShippingEditFragment(addressId: String, hasBOSSProduct: Boolean, bossProductList: ArrayList<Entry>, isPayPalCheckout: Boolean)
        fun updateCheckOutFlowNavigation(cart: Cart?)
        fun showEmptyCardAlert()
    }

    interface Presenter : BaseContract.Presenter {
        fun getCurrentCart(isPayPal : Boolean?)
        fun subscribeToCartData()
        fun unSubscribeCart()
        fun getCartResponse()
        fun getAddresses(addressId: String, hasBOSSProduct: Boolean, bossProductList: ArrayList<Entry>)
        fun updateCartToPaypal(paypalResponseWS: PaypalResponseWS)
        fun deletePaypalFromCart()
        /**
         * Gives access to the listener that the presenter calls to move on to the review step.
         */
        fun getPaymentFormFragmentListener(): PaymentFormFragment.PaymentFormFragmentListener
    }
}
