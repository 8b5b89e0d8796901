package com.pelvarel.mobileapp.analytics

/**
 * Receives the content Adobe Target returns for a location request.
 */
interface AdobeTargetCallback<T> {
    fun onResult(result: T)
}
