package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow

/**
 * A page of the checkout pager (shipping, payment, review). CheckoutFlowActivity calls
 * [fragmentBecameVisible] when the pager shows the page, so it can refresh from the current cart.
 */
interface CheckoutFragmentInterface {
    fun fragmentBecameVisible()
}
