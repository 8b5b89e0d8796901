/*
 * Wraps reservation attributes; type defaults to "reservations" and attributes start as an empty
 * instance.
 */
package com.pelvarel.mobileapp.webservice.models

data class SubmitReservationDataWS(
    var id: String? = null,
    var type: String? = "reservations",
    var attributes: SubmitReservationAttributesWS = SubmitReservationAttributesWS()
)
