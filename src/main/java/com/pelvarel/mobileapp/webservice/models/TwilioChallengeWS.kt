/*
 * Pairs a factorId with a customerId; both are nullable and default to null.
 */
package com.pelvarel.mobileapp.webservice.models

data class TwilioChallengeWS(
    val factorId: String? = null,
    val customerId: String? = null
)
