package com.pelvarel.mobileapp.universalapplication.utils

/**
 * The cart screen imports the delivery-mode helpers from this package; they live in the cart
 * package.
 */
typealias DeliveryUtils = com.pelvarel.mobileapp.cart.DeliveryUtils
