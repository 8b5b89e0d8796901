package com.pelvarel.mobileapp.webservice.models

import java.io.Serializable

/**
 * How a store releases a launch sku: procedure is the SkuProcedureMode code ("0" first come first
 * served, "1" sweepstakes, "2" reservation), procedureText the note shown with it.
 */
data class SkuProcedureWS(
    var procedure: String? = null,
    var procedureText: String? = null
) : Serializable
