package com.pelvarel.mobileapp.webservice.models

import java.io.Serializable

/**
 * How a store is classified; dba is the banner the store trades under (it picks the banner logo).
 */
data class StoreClassificationWS(
    var dba: String? = null
) : Serializable
