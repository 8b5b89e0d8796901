/*
 * Holds one reward with its id, value and point count, parceled as a JSON string through
 * ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * value is kept as a string and numberOfPoints as a nullable Int; selected is a mutable flag that
 * defaults to false.
 */
data class FlxCashRewardWS(
    val id: String? = null,
    val value: String? = null,
    val numberOfPoints: Int? = null,
    var selected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, FlxCashRewardWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlxCashRewardWS> = ParcelJson.creator(FlxCashRewardWS::class.java)
    }
}
