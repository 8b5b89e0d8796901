/*
 * Request body carrying md and paRes as strings.
 */
package com.pelvarel.mobileapp.webservice.models

data class CompleteAddCardWS(
    val md: String? = null,
    val paRes: String? = null
)
