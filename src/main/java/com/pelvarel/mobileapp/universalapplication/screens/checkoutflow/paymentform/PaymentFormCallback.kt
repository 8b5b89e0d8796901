package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymentform

/**
 * The payment page as its host sees it: the host hands on the card scanned with the camera
 * (request 2222 comes back to the activity).
 */
interface PaymentFormCallback {
    fun populateCreditCardData(creditCardNumber: String, expiryDate: String)
}
