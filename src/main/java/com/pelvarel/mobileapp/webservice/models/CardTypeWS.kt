/*
 * Card type code and name, Serializable so it can go into Bundles and Intents.
 */
package com.pelvarel.mobileapp.webservice.models

import java.io.Serializable

data class CardTypeWS(
    val code: String? = null,
    val name: String? = null
) : Serializable
