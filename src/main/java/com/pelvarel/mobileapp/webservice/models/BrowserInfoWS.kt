package com.pelvarel.mobileapp.webservice.models

data class BrowserInfoWS(
    val acceptHeader: String? = null,
    val userAgent: String? = null,
    val language: String? = null,
    val colorDepth: Int? = null,
    val screenHeight: Int? = null,
    val screenWidth: Int? = null,
    val timeZoneOffset: Int? = null,
    val javaEnabled: Boolean? = null
)
