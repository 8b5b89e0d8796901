package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission

import android.content.Intent
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS

/**
 * Answers of the address and payment bottom sheets (SelectAddressBottomSheetFragment,
 * SelectPaymentMethodBottomSheetFragment): a saved entry was picked, or a new one was added on
 * the add/edit screen (its activity result).
 */
interface AddressPaymentBottomSheetCallback {
    fun onSelectAddress(address: AddressWS, isShipping: Boolean)
    fun onNewAddress(requestCode: Int, resultCode: Int, intent: Intent?)
    fun onSelectPayment(paymentWS: PaymentWS, eligiblePaymentTypes: List<String>?, billingAddress: CCoreCartAddressWS?)
    fun onNewPayment(resultCode: Int, intent: Intent?)
}
