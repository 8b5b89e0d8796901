package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymenteditform

import com.pelvarel.mobileapp.webservice.models.PaymentWS

/** Told by the payment-edit list which saved payment is selected. */
interface PaymentEditClickListener {
    fun onDefaultPayment(paymentDetails: PaymentWS)
}
