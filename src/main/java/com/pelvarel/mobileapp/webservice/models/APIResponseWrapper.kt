package com.pelvarel.mobileapp.webservice.models

/**
 * A web service answer handed to listener-style callbacks: HTTP status, the parsed body and the raw
 * body text.
 */
data class APIResponseWrapper<T>(
    val statusCode: Int = 0,
    val data: T? = null,
    val rawResponse: String? = null
)
