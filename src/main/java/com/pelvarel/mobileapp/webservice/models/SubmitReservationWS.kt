/*
 * data is non-nullable and defaults to an empty SubmitReservationDataWS.
 */
package com.pelvarel.mobileapp.webservice.models

data class SubmitReservationWS(
    var factorId: String? = null,
    var customerId: String? = null,
    var data: SubmitReservationDataWS = SubmitReservationDataWS()
)
