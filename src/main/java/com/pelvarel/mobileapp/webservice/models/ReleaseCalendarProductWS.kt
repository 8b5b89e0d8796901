/*
 * Describes a product on a release calendar and parcels it through ParcelJson, including its
 * nested EventReservationInfoWS.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * skuLaunchDate arrives as text, while skuLaunchDateTimestamp, isProductLaunched,
 * isProductReserved and reservation are vars that can be set after construction. Because they are
 * constructor properties they feed equals and hashCode, so changing them changes both, for example
 * for an instance already used as a map key.
 */
data class ReleaseCalendarProductWS(
    val id: String? = null,
    val name: String? = null,
    val gender: String? = null,
    val style: String? = null,
    val image: String? = null,
    val brandName: String? = null,
    val brandImage: String? = null,
    val categoryName: String? = null,
    val pdpLink: String? = null,
    val price: String? = null,
    val skuLaunchDate: String? = null,
    var skuLaunchDateTimestamp: Long? = null,
    var isProductLaunched: Boolean = false,
    var isProductReserved: Boolean = false,
    val rank: Int? = null,
    val outOfStock: Boolean? = null,
    var reservation: EventReservationInfoWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, ReleaseCalendarProductWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReleaseCalendarProductWS> = ParcelJson.creator(ReleaseCalendarProductWS::class.java)
    }
}
