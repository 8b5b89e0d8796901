/*
 * Holds the loyalty sign-up fields: a terms version string and two nullable flags.
 */
package com.pelvarel.mobileapp.webservice.models

data class RegisterLoyaltyWS(
    val flxTcVersion: String? = null,
    val loyaltyFlxEmailOptIn: Boolean? = null,
    val loyaltyStatus: Boolean? = null
)
