package com.pelvarel.mobileapp.core.utils

/**
 * Values describing the app's HTTP client, sent as "browser info" with card payments (3-D Secure).
 */
object WebServiceUtils {

    /** The Accept header of the app's web views. */
    @JvmStatic
    fun acceptHeader(): String = "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"

    /** The user agent of the app's HTTP client (the platform's http.agent). */
    @JvmStatic
    fun userAgent(): String = System.getProperty("http.agent") ?: "Dalvik/2.1.0 (Linux; U; Android)"
}
