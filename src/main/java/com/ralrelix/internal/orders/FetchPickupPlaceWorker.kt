/*
 * Fetches the place for one pickup in the background, then hands the place and the pickup to their
 * repositories and emits the pickup. doWork decodes the pickup from input data, builds the place
 * URL from its placeUuid and calls getWorker. A null reply emits an error and fails the job.
 * Thrown errors go through resultForException, which this class narrows so that a code of 404 ends
 * the job as a failure. Every other code is passed to AbstractPickupWorker. buildRequest creates
 * the matching one-time request, which needs a connected network.
 */
package com.ralrelix.internal.orders

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.ralrelix.sdk.a0.g
import com.ralrelix.sdk.a0.h
import com.ralrelix.sdk.i.b
import com.ralrelix.sdk.k0.f
import com.ralrelix.sdk.k0.k
import com.ralrelix.sdk.q0.a
import com.ralrelix.sdk.z.c
import java.io.IOException

open class FetchPickupPlaceWorker(context: Context, params: WorkerParameters) :
    AbstractPickupWorker(context, params) {
    private val getWorker: k<PickupPlace> = k(b.s().k.a())
    private val pickupPlaceRepository: g = b.s().v().d()
    private val pickupRepository: h = b.s().v().e()
    private val urlBuilder: com.ralrelix.sdk.k0.g = b.s().j

    override fun doWork(): Result {

        val pickup = InternalPickup.fromData(inputData)

        // Without input nothing can be fetched, so the job fails with its id in the message, and
        // emitError receives null.
        if (pickup == null) {
            emitError(null, "Unable to fetch place for pickup")
            return failure("No input pickup found in job $id")
        }

        return try {
            val url = (urlBuilder as com.ralrelix.sdk.k0.h).d("v1/pickups/places", pickup.placeUuid)
            val place = getWorker.a(url, null, PickupPlace::class.java)
            // A null place counts as an invalid response, and nothing is handed to either
            // repository.
            if (place != null) {
                pickupPlaceRepository.d(place)
                pickupRepository.d(pickup)
                emitPickup(pickup)
                success(pickup)
            } else {
                emitError(pickup, "Unable to fetch place for pickup")
                failure("Received invalid response for pickup place")
            }
        } catch (e: c) {
            resultForException(pickup, f(e.b, e.a))
        } catch (e: f) {
            resultForException(pickup, e)
        } catch (e: IOException) {
            resultForException(pickup, e)
        }
    }

    override fun resultForException(pickup: InternalPickup, e: f): Result {
        return if (e.a == 404) {
            emitError(
                pickup,
                "Pickup requested with invalid UUID: '${pickup.placeUuid}'"
            )
            failure("Pickup Place not found: ${pickup.placeUuid}")
        } else {
            super.resultForException(pickup, e)
        }
    }

    companion object {
        private val privateLogger: a = a(FetchPickupPlaceWorker::class.java.name)

        @JvmField
        var WORKER_TAG = "FETCH_PLACE"

        @JvmStatic
        fun buildRequest(pickup: InternalPickup): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(FetchPickupPlaceWorker::class.java)
                .setInputData(pickup.asData())
                .setConstraints(
                    Constraints(
                        NetworkType.CONNECTED
                    )
                )
                .addTag(WORKER_TAG)
                .build()
        }
    }
}
