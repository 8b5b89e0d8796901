package com.pelvarel.mobileapp.creditcardtokenizer

import android.content.Context
import com.adyen.checkout.cse.EncryptedCard
import com.pelvarel.mobileapp.webservice.services.CreditCardWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError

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

    /**
     * The older checkout's card token: the card number encrypted with the shop's payment key, so
     * the plain number never leaves the device.
     */
    fun getToken(context: Context, creditCardNumber: String, creditCardTokenizerCallback: CreditCardTokenizerCallback) {
        getEncryptedCard(context, creditCardNumber, "", "", "", object : CreditCardEncrypterCallback {
            override fun onSuccess(card: EncryptedCard) {
                card.mEncryptedCardNumber?.let { creditCardTokenizerCallback.onSuccess(it) }
                    ?: creditCardTokenizerCallback.onFailure("The card number could not be encrypted.")
            }

            override fun onFailure(error: WebServiceError) {
                creditCardTokenizerCallback.onFailure(error.displayMessage().orEmpty())
            }
        })
    }
}
