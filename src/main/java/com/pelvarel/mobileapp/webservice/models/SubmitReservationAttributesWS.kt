/*
 * Reservation attributes as nullable vars filled step by step; size and sizes, storeIds and
 * stores, are separate fields that nothing here keeps in step.
 */
package com.pelvarel.mobileapp.webservice.models

data class SubmitReservationAttributesWS(
    var launchEventId: String? = null,
    var sku: String? = null,
    var channel: String? = null,
    var size: SizeBySizeSystemWS? = null,
    var sizes: SizeBySizeSystemWS? = null,
    var storeIds: MutableList<String>? = null,
    var stores: List<String>? = null,
    var onlineParticipating: Boolean? = null,
    var storeParticipating: Boolean? = null,
    var notifyFlag: Boolean? = null
)
