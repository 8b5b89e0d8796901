/*
 * Collects profile fields (name, birthday, phone, postal code, terms version) and two loyalty
 * booleans; all are nullable and default to null.
 */
package com.pelvarel.mobileapp.webservice.models

data class MergeAccountWS(
    val firstName: String? = null,
    val lastName: String? = null,
    val birthday: String? = null,
    val phoneNumber: String? = null,
    val postalCode: String? = null,
    val flxTcVersion: String? = null,
    val loyaltyFlxEmailOptIn: Boolean? = null,
    val loyaltyStatus: Boolean? = null
)
