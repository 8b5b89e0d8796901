package com.pelvarel.mobileapp.webservice.models

/** Where a launch reservation can be made: only in store, only on the web. */
data class EventReservationFlagsWS(
    val storeOnly: Boolean? = null,
    val webOnly: Boolean? = null
)
