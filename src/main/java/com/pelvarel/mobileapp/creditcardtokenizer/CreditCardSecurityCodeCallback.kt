package com.pelvarel.mobileapp.creditcardtokenizer

import com.pelvarel.mobileapp.webservice.services.WebServiceError

/**
 * Result of encrypting only a saved card's security code.
 */
interface CreditCardSecurityCodeCallback {
    fun onSuccess(encryptedSecurityCode: String)
    fun onFailure(error: WebServiceError)
}
