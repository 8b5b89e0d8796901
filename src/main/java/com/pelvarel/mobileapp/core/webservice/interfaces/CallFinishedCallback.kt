package com.pelvarel.mobileapp.core.webservice.interfaces

/**
 * Result of one call of [com.pelvarel.mobileapp.core.webservice.WebServiceCore]: the parsed body on
 * success, or whatever could be read of the failed answer (null when nothing came back).
 */
interface CallFinishedCallback<T> {
    fun onSuccess(result: T)
    fun onFailure(response: T?)
}
