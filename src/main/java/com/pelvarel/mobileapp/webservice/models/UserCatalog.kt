/*
 * Fifteen nullable fields of customer details; mailingList is the only Boolean, and zip and
 * shoeSize are strings, so a value such as "01234" keeps its leading zero.
 */
package com.pelvarel.mobileapp.webservice.models

data class UserCatalog(
    val country: String? = null,
    val mailingList: Boolean? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val primaryAddress: String? = null,
    val secondaryAddress: String? = null,
    val region: String? = null,
    val city: String? = null,
    val zip: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val gender: String? = null,
    val shoeSize: String? = null,
    val comment: String? = null,
    val sport: String? = null
)
