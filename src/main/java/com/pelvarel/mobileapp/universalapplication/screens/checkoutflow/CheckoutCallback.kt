/*
 * Declares callbacks for removing PayPal from the cart and starting PayPal express checkout.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow

interface CheckoutCallback {
    fun deletePaypalFromCart()
    fun setupPayPalAndStartExpressCheckout(url: String, redirectUri: String)
}
