/*
 * Holds raw card fields until a payment-key request finishes. On success it strips all whitespace
 * from each field and encrypts the card with the returned key. On failure it passes the
 * web-service error straight to the caller's callback.
 */
package com.pelvarel.mobileapp.creditcardtokenizer

import com.adyen.checkout.cse.CardEncrypter
import com.adyen.checkout.cse.UnencryptedCard
import com.pelvarel.mobileapp.webservice.models.PaymentKeyWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class CreditCardTokenizerEncryptedCardListener(private val number: String?, private val expMonth: String?, private val expYear: String?, private val securityCode: String?, private val callback: CreditCardEncrypterCallback) : CallFinishedCallback<PaymentKeyWS> {

    override fun onFailure(error: WebServiceError) {
        callback.onFailure(error)
    }

    override fun onSuccess(result: PaymentKeyWS) {
        // The regex removes every whitespace character, so "4111 1111" becomes "4111 1111" without
        // spaces. Null fields stay null through the safe calls.
        val card = UnencryptedCard(number?.replace("\\s".toRegex(), ""), expMonth?.replace("\\s".toRegex(), ""), expYear?.replace("\\s".toRegex(), ""), securityCode?.replace("\\s".toRegex(), ""), null, null)
        val encryptedCard = CardEncrypter.encryptFields(card, result.pKey)
        callback.onSuccess(encryptedCard)
    }
}
