package com.pelvarel.mobileapp.creditcardtokenizer

import android.content.Context
import com.pelvarel.mobileapp.webservice.services.CreditCardWebService

/**
 * Encrypts card data on the device (Adyen client-side encryption) so the plain number and security
 * code never reach the shop server: each call fetches the server's public key, then the listener
 * encrypts the fields with it and answers the callback.
 */
object CreditCardTokenizer {

    fun getEncryptedCard(
        context: Context,
        cardNumber: String,
        expiryMonth: String,
        expiryYear: String,
        securityCode: String,
        callbackListener: CreditCardEncrypterCallback
    ) {
        CreditCardWebService.fetchPaymentKey(
            context,
            CreditCardTokenizerEncryptedCardListener(cardNumber, expiryMonth, expiryYear, securityCode, callbackListener)
        )
    }

    fun getEncryptedSecurityCode(
        context: Context,
        securityCode: String,
        callbackListener: CreditCardSecurityCodeCallback
    ) {
        CreditCardWebService.fetchPaymentKey(
            context,
            CreditCardTokenizerEncryptedSecurityCodeListener(securityCode, callbackListener)
        )
    }
}
