// Stand-in for the Braintree Android SDK (v2 exceptions.ErrorWithResponse): a validation error
// response with its field errors.
package com.braintreepayments.api.exceptions

import com.braintreepayments.api.BraintreeError

class ErrorWithResponse(val statusCode: Int, message: String?, val fieldErrors: List<BraintreeError> = emptyList()) : Exception(message) {
    fun errorFor(field: String): BraintreeError? = fieldErrors.firstOrNull { it.field == field }
}
