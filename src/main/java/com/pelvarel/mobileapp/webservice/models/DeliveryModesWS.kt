/*
 * Legacy answer listing delivery modes, both flat and grouped by kind, along with the entries,
 * addresses, user, payments, unit count and gift card flag. The whole object parcels through
 * ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * totalUnitCount is an Int here but a Long in CartWS.
 */
data class DeliveryModesWS(
    val deliveryModes: List<DeliveryModeWS>? = null,
    val deliveryModeGroups: DeliveryModeGroupsWS? = null,
    val entries: List<EntryWS>? = null,
    val deliveryAddress: AddressWS? = null,
    val paymentAddress: AddressWS? = null,
    val user: CartUserWS? = null,
    val payments: List<PaymentWS>? = null,
    val totalUnitCount: Int? = null,
    val isCartContainGiftCard: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, DeliveryModesWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryModesWS> = ParcelJson.creator(DeliveryModesWS::class.java)
    }
}
