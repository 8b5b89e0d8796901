/*
 * Carries one event's schedule strings, sweepstakes map, head-start counts and nested pickup and
 * store objects across Android Parcel boundaries. writeToParcel emits the fields in a fixed
 * sequence, and the Parcel constructor reads them back in that same sequence, so the two must
 * always be changed together. Each nullable non-string field is prefixed with an int flag: 0 for
 * null and 1 for present. Strings carry their own null marker. CREATOR is the entry point Android
 * uses to rebuild instances from a Parcel.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

/**
 * Every property is nullable, so a partly filled event survives a round trip with its gaps intact.
 */
class EventWS(
    val assignmentStartsAt: String?,
    val awardingStartsAt: String?,
    val reservationsEndAt: String?,
    val reservationsStartAt: String?,
    val eventId: String?,
    val sweepstakes: Map<String, String>?,
    val pickupTimes: PickUpTimesWS?,
    val headStartsAllottedByTier: HeadStartsAllottedByTier?,
    val headStartsRedeemable: Int?,
    val headStartXPointCost: Int?,
    val awardingAlgorithm: Int?,
    val storeEligible: String?,
    val onlineEligible: String?,
    val onlineRevealAt: String?,
    val storeProcedures: StoreProceduresWS?

) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Reading one slot too many or
     * too few shifts every later value. Named arguments only label the results; Kotlin still
     * evaluates them in the order they are listed here.
     */
    constructor(parcel: Parcel) : this(
        assignmentStartsAt = parcel.readString(),
        awardingStartsAt = parcel.readString(),
        reservationsEndAt = parcel.readString(),
        reservationsStartAt = parcel.readString(),
        eventId = parcel.readString(),
        sweepstakes = when (parcel.readInt() == 0) {
            true -> null
            false -> { val mapSize = parcel.readInt()
                // LinkedHashMap keeps entries in the order they were written, which is the
                // iteration order of the writer's map.
                val sweepstakesMap = LinkedHashMap<String?, String?>(mapSize)
                repeat(mapSize) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    sweepstakesMap[key] = value
                }
                // Entries are taken as read, without null checks
                sweepstakesMap as Map<String, String> }
        },
        pickupTimes = when(parcel.readInt() == 0){
            true -> null
            // Nested objects are read inline through their CREATOR, and no class name is in the
            // stream. This side must therefore name the same type the writer wrote.
            false -> PickUpTimesWS.CREATOR.createFromParcel(parcel)
        },
        headStartsAllottedByTier = when (parcel.readInt() == 0) {
            true -> null
            false -> HeadStartsAllottedByTier.CREATOR.createFromParcel(parcel)
        },
        headStartsRedeemable = when (parcel.readInt() == 0) {
            true -> null
            false -> parcel.readInt()
        },
        headStartXPointCost = when (parcel.readInt() == 0) {
            true -> null
            false -> parcel.readInt()
        },
        awardingAlgorithm = when (parcel.readInt() == 0) {
            true -> null
            false -> parcel.readInt()
        },
        storeEligible = parcel.readString(),
        onlineEligible = parcel.readString(),
        onlineRevealAt = parcel.readString(),
        storeProcedures = when (parcel.readInt() == 0) {
            true -> null
            false -> StoreProceduresWS.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(assignmentStartsAt)
        out.writeString(awardingStartsAt)
        out.writeString(reservationsEndAt)
        out.writeString(reservationsStartAt)
        out.writeString(eventId)
        when {
            sweepstakes == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                // Example: a map with two entries is written as 1, 2, key1, value1, key2, value2.
                out.writeInt(sweepstakes.size)
                for ((key, value) in sweepstakes) {
                    out.writeString(key)
                    out.writeString(value)
                }
            }
        }
        when {
            pickupTimes == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                // Written inline without a type header. The reader relies on the flag written just
                // before it.
                pickupTimes.writeToParcel(out, flags)
            }
        }
        when {
            headStartsAllottedByTier == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                headStartsAllottedByTier.writeToParcel(out, flags)
            }
        }
        when {
            headStartsRedeemable == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(headStartsRedeemable)
            }
        }
        when {
            headStartXPointCost == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(headStartXPointCost)
            }
        }
        when {
            awardingAlgorithm == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(awardingAlgorithm)
            }
        }
        out.writeString(storeEligible)
        out.writeString(onlineEligible)
        out.writeString(onlineRevealAt)
        when {
            storeProcedures == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                storeProcedures.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Returning 0 declares that the written contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventWS> {
        override fun createFromParcel(parcel: Parcel): EventWS {
            return EventWS(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<EventWS?> {
            return arrayOfNulls(size)
        }
    }
}
