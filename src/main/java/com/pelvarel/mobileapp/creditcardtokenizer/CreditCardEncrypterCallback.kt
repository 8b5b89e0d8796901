package com.pelvarel.mobileapp.creditcardtokenizer

import com.adyen.checkout.cse.EncryptedCard
import com.pelvarel.mobileapp.webservice.services.WebServiceError

/**
 * Result of encrypting a whole card: the encrypted fields, or the error of fetching the key.
 */
interface CreditCardEncrypterCallback {
    fun onSuccess(card: EncryptedCard)
    fun onFailure(error: WebServiceError)
}
