/*
 * Pairs an action type with an optional mobile number and moves them through a Parcel as two
 * strings in a fixed order.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Callers may omit actionType and get the default shown. mobileNumber has no default and must be
 * passed.
 */
data class GenerateOTPWS(
        val actionType: String = "add_payment",
        val mobileNumber: String?
) : Parcelable {
    /**
     * The string read from the parcel replaces the default, and !! throws if that string is null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionType)
        parcel.writeString(mobileNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GenerateOTPWS> {
        override fun createFromParcel(parcel: Parcel): GenerateOTPWS {
            return GenerateOTPWS(parcel)
        }

        override fun newArray(size: Int): Array<GenerateOTPWS?> {
            return arrayOfNulls(size)
        }
    }
}
