/*
 * Holds a launch reservation from the server and lets it travel in Intents and Bundles.
 * writeToParcel hands the whole object to ParcelJson.write as one JSON string, and CREATOR turns
 * that string back into a new instance. Every field is nullable with a null default.
 * selectedStores is the only var, so the value it has when the object is parceled is the one the
 * copy carries.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A customer's reservation for a launch event, with its head-start counts.
 */
data class EventReservationInfoWS(
    val reservationId: String? = null,
    val productId: String? = null,
    val statusCode: Int? = null,
    val event: EventWS? = null,
    val selectedSize: SizeBySizeSystemWS? = null,
    val sizes: List<SizeBySizeSystemWS>? = null,
    var selectedStores: List<StoreWS>? = null,
    val pickupStoreId: String? = null,
    val confirmationCode: String? = null,
    val confirmBy: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val pricesFormatted: List<PriceWS>? = null,
    val flags: EventReservationFlagsWS? = null,
    val maxHeadStartsRedeemable: Int? = null,
    val maxHeadStartsTotal: Int? = null,
    val headStartsRedeemed: Int? = null,
    val headStartsFromTier: Int? = null,
    val shouldShowHeadStart: Boolean? = null,
    val manageNonLaunchEvent: Boolean? = null,
    val reasonCanceled: ReasonCanceledWS? = null,
    val storeParticipating: Boolean? = null,
    val onlineParticipating: Boolean? = null
) : Parcelable {
    /**
     * Returns 0 because the parcel holds only a string and no file descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, EventReservationInfoWS::class.java)
    companion object {
        // @JvmField exposes CREATOR as a static field of the class, which is where Android looks
        // for it.
        @JvmField
        val CREATOR: Parcelable.Creator<EventReservationInfoWS> = ParcelJson.creator(EventReservationInfoWS::class.java)
    }
}
