package com.pelvarel.mobileapp.cart

/**
 * What CartManager posts to its observers after each cart change: the unit count, the formatted
 * total, and whether the change was a completed checkout.
 */
class CartObservableData(
    var quantity: Long = 0L,
    var total: String = "",
    var checkoutComplete: Boolean = false
)
