/*
 * Holds one entry of head-start activity history and makes it Parcelable: type, reason, delta,
 * creation time, points, end balance, order id and a transaction id. Strings are written directly,
 * while each nullable Int is preceded by an int flag, 0 for null and 1 for present. The writer and
 * CREATOR must agree field by field, because a parcel carries no field names and one mismatched
 * step shifts every later read.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class HeadStartsActivityHistoryWS(val activityType: String?,
                                  val reason: String?,
                                  val headStartsDelta: Int?,
                                  val createdAt: String?,
                                  val points: Int?,
                                  val endBalance: Int?,
                                  val orderId: String?,
                                  val loyaltyServiceTransactionId: Int?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(activityType)
            writeString(reason)

            // For example, headStartsDelta = -3 writes 1 then -3, while null writes only 0, so the
            // reader must not consume a second int.
            if (headStartsDelta == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(headStartsDelta)
            }

            writeString(createdAt)

            if (points == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(points)
            }

            if (endBalance == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(endBalance)
            }

            writeString(orderId)

            // This is the last value written, and createFromParcel also reads it last, after
            // orderId.
            if (loyaltyServiceTransactionId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(loyaltyServiceTransactionId)
            }
        }

    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HeadStartsActivityHistoryWS> =
            object : Parcelable.Creator<HeadStartsActivityHistoryWS> {
                // Arguments are evaluated left to right, so each readInt for a flag runs
                // immediately before the readInt for its value.
                override fun createFromParcel(parcel: Parcel): HeadStartsActivityHistoryWS {
                    return HeadStartsActivityHistoryWS(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0)
                            null
                        else
                            parcel.readInt(),

                        parcel.readString(),

                        if (parcel.readInt() == 0)
                            null
                        else
                            parcel.readInt(),

                        if (parcel.readInt() == 0)
                            null
                        else
                            parcel.readInt(),

                            parcel.readString(),

                        if (parcel.readInt() == 0)
                            null
                        else
                            parcel.readInt()
                    )
                }
                override fun newArray(size: Int): Array<HeadStartsActivityHistoryWS?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
