/*
 * Encrypts only a card security code once a payment-key request finishes. The caller's callback
 * gets either the encrypted code string or the web-service error from the key request.
 */
package com.pelvarel.mobileapp.creditcardtokenizer

import com.adyen.checkout.cse.CardEncrypter
import com.adyen.checkout.cse.UnencryptedCard
import com.pelvarel.mobileapp.webservice.models.PaymentKeyWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class CreditCardTokenizerEncryptedSecurityCodeListener(private val securityCode: String?, private val callback: CreditCardSecurityCodeCallback) : CallFinishedCallback<PaymentKeyWS> {

    override fun onFailure(error: WebServiceError) {
        callback.onFailure(error)
    }

    override fun onSuccess(result: PaymentKeyWS) {
        // Number and expiry are blank here, so only the security code carries user input.
        val card = UnencryptedCard("".replace("\\s".toRegex(), ""), "".replace("\\s".toRegex(), ""), "".replace("\\s".toRegex(), ""), securityCode?.replace("\\s".toRegex(), ""), null, null)
        val encryptedCard = CardEncrypter.encryptFields(card, result.pKey)
        val securityCode = encryptedCard.mEncryptedSecurityCode
        // Only the encrypted security code is read from the result. An empty string is sent when
        // the encrypter leaves it null.
        callback.onSuccess(securityCode ?: "")
    }
}
