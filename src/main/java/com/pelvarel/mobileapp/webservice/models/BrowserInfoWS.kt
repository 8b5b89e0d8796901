/*
 * Client details such as headers, language, screen size, time zone and Java support; every field
 * is a nullable var, so the object can be filled in one field at a time.
 */
package com.pelvarel.mobileapp.webservice.models

data class BrowserInfoWS(
    var acceptHeader: String? = null,
    var userAgent: String? = null,
    var language: String? = null,
    var colorDepth: Int? = null,
    var screenHeight: Int? = null,
    var screenWidth: Int? = null,
    var timeZoneOffset: Int? = null,
    var javaEnabled: Boolean? = null
)
