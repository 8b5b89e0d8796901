package com.pelvarel.mobileapp.creditcardtokenizer

/**
 * works with responses depending on result
 */
interface CreditCardTokenizerCallback {
    /**
     * Receives the tokenization outcome: a token on success, otherwise a failure message.
     */
    fun onSuccess(token: String)
    fun onFailure(message: String)
}
