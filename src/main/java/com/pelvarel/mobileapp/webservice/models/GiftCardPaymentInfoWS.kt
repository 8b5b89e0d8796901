/*
 * Carries a gift card payment's balance, deducted amount, their formatted strings, svcNumber and
 * svcPIN between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must walk the six fields in the same order. Each nullable Double travels as an int presence
 * flag, followed by the value only when it is present.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class GiftCardPaymentInfoWS (
    val balanceAmount: Double?,
    val deducedAmount: Double?,
    val formattedBalanceAmount: String?,
    val formattedDeducedAmount: String?,
    val svcNumber: String?,
    val svcPIN: String?
): Parcelable {

    /**
     * If balanceAmount is null and deducedAmount is 5.0, the parcel starts with 0, then 1, then
     * 5.0. The reader sees flag 0 and goes straight to the second flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (balanceAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(balanceAmount)
        }
        if (deducedAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(deducedAmount)
        }
        out.writeString(formattedBalanceAmount)
        out.writeString(formattedDeducedAmount)
        out.writeString(svcNumber)
        out.writeString(svcPIN)
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GiftCardPaymentInfoWS> =
            object : Parcelable.Creator<GiftCardPaymentInfoWS> {
                // Kotlin evaluates the constructor arguments left to right, so the reads happen in
                // the order they were written.
                override fun createFromParcel(parcel: Parcel): GiftCardPaymentInfoWS {
                    return GiftCardPaymentInfoWS(
                        if (parcel.readInt() == 0)
                            null
                        else
                            parcel.readDouble(),

                        if (parcel.readInt() == 0)
                            null
                        else
                            parcel.readDouble(),

                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }
                override fun newArray(size: Int): Array<GiftCardPaymentInfoWS?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
