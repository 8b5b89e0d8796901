/*
 * Account completion data: uid, password, names, opt-in, VIP wish and validation token, all
 * mutable and Serializable.
 */
package com.pelvarel.mobileapp.webservice.models

import java.io.Serializable

data class CompleteAccountWS(
    var uid: String? = null,
    var password: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var optIn: String? = null,
    var wantToBeVip: Boolean? = null,
    var validationToken: String? = null
) : Serializable
