package com.pelvarel.mobileapp.webservice.storage

/**
 * Returns the endpoint path as the server knows it, for logging: the cart placeholder {guid} is the
 * current user's cart ("current"); other placeholders stay in place for the caller to fill or drop.
 */
fun getOriginalUrl(endPoint: String): String = endPoint.replace("{guid}", "current")

@JvmName("originalUrlOf")
fun String.getOriginalUrl(): String = getOriginalUrl(this)
