package com.pelvarel.mobileapp.core.webservice.models

/**
 * Customer chat hours in the device time zone: pair 1 is Sunday, pair 2 Monday to Saturday.
 */
data class CustomerChatHours(
    val startingHour1: String? = null,
    val endingHour1: String? = null,
    val startingHour2: String? = null,
    val endingHour2: String? = null,
    val timeZone: String? = null
)
