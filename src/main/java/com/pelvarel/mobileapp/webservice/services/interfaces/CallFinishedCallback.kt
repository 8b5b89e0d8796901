package com.pelvarel.mobileapp.webservice.services.interfaces

import com.pelvarel.mobileapp.webservice.services.WebServiceError

/**
 * Result of one web service call: [onSuccess] with the parsed body, or [onFailure] with the parsed
 * error.
 */
interface CallFinishedCallback<T> {
    fun onSuccess(result: T)
    fun onFailure(error: WebServiceError)
}
