/*
 * Describes a store with its number, names, flat address fields, distance text, coordinates and
 * pickup flags, plus a nested geo point and address. It parcels through ParcelJson together with
 * those nested objects.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The position appears twice, as latitude and longitude here and again inside geoPoint, and the
 * address likewise appears as flat fields and as address; nothing keeps the copies in step.
 */
data class SCoreStoreWS(
    val storeNumber: String? = null,
    val storeName: String? = null,
    val displayName: String? = null,
    val phone: String? = null,
    val addressLine1: String? = null,
    val city: String? = null,
    val state: String? = null,
    val stateName: String? = null,
    val zipCode: String? = null,
    val countryName: String? = null,
    val formattedDistance: String? = null,
    val deliveryMode: DeliveryModeWS? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val productAvailable: Boolean? = null,
    val eligibleForBopis: Boolean? = null,
    val isStoreReserved: Boolean? = null,
    val geoPoint: SCoreGeoPointWS? = null,
    val address: SCoreStoreAddressWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, SCoreStoreWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SCoreStoreWS> = ParcelJson.creator(SCoreStoreWS::class.java)
    }
}
