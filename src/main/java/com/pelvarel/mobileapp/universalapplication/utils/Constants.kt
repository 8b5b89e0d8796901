package com.pelvarel.mobileapp.universalapplication.utils

/**
 * App-wide constant values shared by the cart, checkout, launch-reservation and account screens.
 */
object Constants {
    /** Delivery-mode code of e-mailed items (e-gift cards) in the older cart. */
    const val CART_EMAIL_DELIVERY = "email-delivery"

    /** Cart Core fulfillment types that are delivered (shipped or e-mailed). */
    val DELIVERY_FULFILLMENT_TYPES = listOf("SHIP", "BOSS", "ELECTRONIC")

    /** Cart Core fulfillment types that are picked up in a store. */
    val PICK_UP_FULFILLMENT_TYPES = listOf("PICK", "PICKUP_IN_STORE", "SHIP_TO_STORE")

    /** Most saved payment cards a customer can keep. */
    const val MAXIMUM_PAYMENT = 5

    /** Result extra telling the cart that an item went out of stock during checkout. */
    const val OUT_OF_STOCK = "OUT_OF_STOCK"

    /** The express payment methods the cart's "Pay with" section can offer. */
    val PAYMENT_METHODS = listOf("paypal", "klarna", "clearpay", "ideal", "googlepay")

    /** Launch-reservation statuses whose in-store draw result can be shown. */
    val USER_STATUS_RESULTS_RANGE = 5..11

    /** Launch-reservation statuses whose online draw result can be shown. */
    val USER_STATUS_ONLINE_RESULT_RANGE = 12..15

    /** Line width (dp) of the VIP spend meter. */
    const val VIP_SUMMARY_METER_WIDTH = 12f
}
