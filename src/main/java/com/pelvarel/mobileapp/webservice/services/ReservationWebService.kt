/*
 * Exposes reservation operations as companion functions: submit, update, confirm, head-start
 * redemption, decline, cancel and two lookups. Each one builds a single call through
 * WebService.getInstance(context).requestInstance and enqueues it via WebService.MyCall. Six of
 * the operations reply with EventReservationInfoWS, while decline and cancel use Unit callbacks,
 * so only success or failure reaches the caller. Apart from submit and the product lookup, each
 * operation addresses an existing reservation by reservationID. Nothing here enforces an order
 * between the calls, and no state is kept.
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.HeadStartRedeemBodyWS
import com.pelvarel.mobileapp.webservice.models.SubmitReservationWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

internal class ReservationWebService : WebService() {

    companion object {

        fun submitReservation(
            context: Context,
            submitReservationWS: SubmitReservationWS,
            callback: CallFinishedCallback<EventReservationInfoWS>
        ) {
            // Sends only the body, with no reservation id. updateReservation reuses the same
            // SubmitReservationWS type but adds a reservationID to target an existing reservation.
            WebService.getInstance(context).requestInstance?.submitReservation(submitReservationWS)
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }

        fun updateReservation(
            context: Context,
            reservationID: String,
            submitReservationWS: SubmitReservationWS,
            callback: CallFinishedCallback<EventReservationInfoWS>
        ) {
            // The reservationID and the body go as separate arguments, so the id is not read from
            // SubmitReservationWS. If requestInstance or the built call is null, nothing is sent
            // and the callback is never called.
            WebService.getInstance(context).requestInstance?.updateReservation(
                reservationID,
                submitReservationWS
            )
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }

        fun confirmReservation(
            context: Context,
            reservationID: String,
            callback: CallFinishedCallback<EventReservationInfoWS>
        ) {
            // Confirmation carries only the reservation id with no body, and it returns the
            // reservation state through EventReservationInfoWS.
            WebService.getInstance(context).requestInstance?.confirmReservation(
                reservationID
            )
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }

        fun redeemHeadStart(
            context: Context,
            reservationID: String,
            headStartRedeemBodyWS: HeadStartRedeemBodyWS,
            callback: CallFinishedCallback<EventReservationInfoWS>
        ) {
            // Unlike confirm, this call needs a HeadStartRedeemBodyWS alongside the id, and that
            // body is forwarded unchanged.
            WebService.getInstance(context).requestInstance?.redeemHeadStart(
                reservationID,
                headStartRedeemBodyWS
            )?.let {
                WebService.MyCall(it).enqueue(callback)
            }
        }

        fun declineReservation(
            context: Context,
            reservationID: String,
            callback: CallFinishedCallback<Unit>
        ) {
            // Decline and cancel both take just the id and report through a Unit callback, so no
            // updated reservation data comes back from either.
            WebService.getInstance(context).requestInstance?.declineReservation(
                reservationID
            )
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }

        fun cancelReservation(
            context: Context,
            reservationID: String,
            callback: CallFinishedCallback<Unit>
        ) {
            WebService.getInstance(context).requestInstance?.cancelReservation(
                reservationID
            )
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }

        fun getReservationByProductId(
            context: Context,
            productId: String,
            callback: CallFinishedCallback<EventReservationInfoWS>
        ) {
            // The productId argument is sent to getReservationByReleaseId as is, with no
            // conversion, so callers must pass the value that request expects.
            WebService.getInstance(context).requestInstance?.getReservationByReleaseId(
                productId
            )
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }

        fun getReservation(
            context: Context,
            reservationID: String,
            callback: CallFinishedCallback<EventReservationInfoWS>
        ) {
            // Looks up by reservation id rather than by product, and returns the same
            // EventReservationInfoWS type as the product-based lookup.
            WebService.getInstance(context).requestInstance?.getReservationById(
                reservationID
            )
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }
    }
}
