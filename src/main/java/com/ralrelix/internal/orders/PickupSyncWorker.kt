/*
 * Posts a pickup's queued state changes to the server in the background, one at a time, in the
 * order peekPendingStateChange returns them. doWork loads the pickup by the UUID in its input
 * data, then loops. Each pass builds the request, posts it to the endpoint for the pending state,
 * and removes that change from both the in-memory pickup and the stored copy. The loop ends when
 * the queue is empty or a call throws; in either case the pickup is emitted if at least one change
 * was posted. buildRequest schedules the job with a network constraint and exponential backoff.
 */
package com.ralrelix.internal.orders

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.ralrelix.android.Pickup
import com.ralrelix.internal.protocol.LocationUpdate
import com.ralrelix.internal.protocol.OrderRestResponse
import com.ralrelix.internal.protocol.PickupRestRequest
import com.ralrelix.sdk.a0.h
import com.ralrelix.sdk.b0.p
import com.ralrelix.sdk.i.b
import com.ralrelix.sdk.k0.f
import com.ralrelix.sdk.k0.g
import com.ralrelix.sdk.k0.l
import com.ralrelix.sdk.q0.a
import java.util.TimeZone
import java.util.concurrent.TimeUnit

open class PickupSyncWorker(context: Context, params: WorkerParameters) :
    AbstractPickupWorker(context, params) {
    private val pickupRepository: h = b.s().v().e()
    private val postWorker: l<OrderRestResponse> = l(b.s().k.a())
    private val urlBuilder: g = b.s().j
    private val currentLocationProvider: com.ralrelix.sdk.c2.b = com.ralrelix.sdk.q1.a.c().e.j()

    override fun doWork(): Result {

        val pickup = getPickupFromInputData()

        if (pickup == null) {
            emitError(null, "Unable to sync pickup to server")
            return failure("No input pickup found in job $id")
        }

        // This is set after each posted change. The finally block checks it, so listeners hear
        // about partial progress even when a later change fails.
        var pickupSynced = false
        try {
            var change: InternalPickup.PendingStateChange?;
            // Each pass must shrink the in-memory queue, which dequeueChangeAndPersist does;
            // otherwise the same change would be peeked and posted without end.
            while (pickup.peekPendingStateChange().also { change = it } != null) {
                syncPickupStateChange(pickup, change!!)
                pickupSynced = true
            }
        } catch (e: f) {
            return resultForException(pickup, e)
        } catch (e: Exception) {
            return Result.failure()
        } finally {
            if (pickupSynced) {
                emitPickup(pickup)
            }
        }

        return success(pickup)
    }

    @Throws(Exception::class, f::class)
    private fun syncPickupStateChange(pickup: InternalPickup, change: InternalPickup.PendingStateChange) {
        val requestObject = getRequestObject(pickup, change)
        val url = (urlBuilder as com.ralrelix.sdk.k0.h).d(
            endPointForState(
                change.pendingState,
                pickup.pickupUuid
            )
        )

        // This is set from whether the pending state is AWAITING or ARRIVAL_CONFIRMED, after
        // getRequestObject has checked the pickup's current state.
        requestObject.setAwaitingItem(
            change.pendingState == Pickup.State.AWAITING ||
                    change.pendingState == Pickup.State.ARRIVAL_CONFIRMED
        )
        postWorker.a(
            url,
            requestObject,
            OrderRestResponse::class.java
        )

        // This runs only after the post returns without throwing, so a failed post leaves the
        // change queued for the next run.
        dequeueChangeAndPersist(pickup, change)
    }

    private fun getPickupFromInputData(): InternalPickup? {
        val uuid = inputData.getString(STRING_PICKUP_UUID)
        if (uuid == null) {
            return null
        }

        // The pickup is reloaded from the repository, so the job sees the queue as it is stored
        // when the job starts. A missing UUID or pickup makes doWork fail.
        val pickup = pickupRepository.b(uuid) as InternalPickup?
        if (pickup == null) {
            return null
        }

        return InternalPickup(pickup)
    }

    /**
     * Removes the top pending state change from the provided pickup and from the stored copy,
     * then persists the stored copy. The stored copy is left as it is if it has no pending change.
     * @param pickup InternalPickup with change to dequeue
     * @param change The PendingStateChange that was synced
     */
    private fun dequeueChangeAndPersist(
        pickup: InternalPickup,
        change: InternalPickup.PendingStateChange
    ) {
        var connectionWrapper: p.b? = null
        try {
            connectionWrapper = pickupRepository.f()
            // The cast throws if no pickup is stored under this UUID. The catch below then calls
            // a() on the wrapper and rethrows to doWork.
            val refreshedFromDB = pickupRepository.b(pickup.pickupUuid) as InternalPickup
            val topOfQueue = refreshedFromDB.peekPendingStateChange()

            // The in-memory change was posted, so it is dequeued even when another run has already
            // emptied the stored copy's queue.
            pickup.dequeuePendingStateChange()
            if (topOfQueue != null) {
                refreshedFromDB.dequeuePendingStateChange()
                pickupRepository.b(connectionWrapper, refreshedFromDB)
                connectionWrapper.b()
            } else {
                connectionWrapper.a()
            }
        } catch (e: Exception) {
            if (connectionWrapper != null) {
                connectionWrapper.a()
            }
            throw e
        }
    }

    private fun getRequestObject(
        pickup: InternalPickup,
        change: InternalPickup.PendingStateChange
    ): PickupRestRequest {
        val request = PickupRestRequest()
        val pickupReq = PickupRestRequest.Pickup()
        pickupReq.setPlaceUuid(pickup.placeUuid)
        pickupReq.setAttributes(pickup.attributes)
        pickupReq.setState(change.pendingState)
        request.setPickup(pickupReq)

        if (pickup.state === Pickup.State.AWAITING) {
            request.setAwaitingItem(true)
        }

        // Location is optional: when the provider returns null, the request is sent without it.
        val location = currentLocationProvider.b()
        if (location != null) {
            val locationUpdate = LocationUpdate()
            locationUpdate.setHorizontalAccuracy(location.d)
            locationUpdate.setLatitude(location.a)
            locationUpdate.setLongitude(location.b)
            locationUpdate.setTimestamp(location.e)
            // This is the offset in milliseconds for the current instant, so it includes daylight
            // saving. For example, UTC+2 gives 7200000.
            locationUpdate.setTimezoneOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()))
            request.setCurrentLocation(locationUpdate)
        }
        return request
    }

    private fun endPointForState(state: Pickup.State, pickupUuid: String): String {
        // Endpoints follow the declaration order of the Pickup.State constants
        return when (state.ordinal) {
            0, 1 -> String.format(
                "v1/pickups/%s/onTheWay",
                pickupUuid
            )
            2 -> String.format("v1/pickups/%s/arrived", pickupUuid)
            3, 4 -> String.format(
                "v1/pickups/%s/awaiting",
                pickupUuid
            )
            5, 6 -> String.format(
                "v1/pickups/%s/close",
                pickupUuid
            )
            else -> ""
        }
    }

    companion object {
        private val privateLogger: a = a(PickupSyncWorker::class.java.name)
        private const val STRING_PICKUP_UUID = "STRING_PICKUP_UUID"

        @JvmStatic
        fun buildRequest(pickupUuid: String): OneTimeWorkRequest {
            // Only the UUID is passed, so doWork reads the pickup as stored when the job runs, not
            // a snapshot taken at scheduling time.
            val data = Data.Builder()
                .putString(STRING_PICKUP_UUID, pickupUuid)
                .build()


            return OneTimeWorkRequest.Builder(PickupSyncWorker::class.java)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
                .setInputData(data)
                .setConstraints(
                    Constraints(NetworkType.CONNECTED)
                )
                .build()
        }
    }
}
