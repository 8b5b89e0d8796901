/*
 * Wraps the promotion banner block and parcels it through ParcelJson; the nested
 * PromoBannerLabelsWS and PromoOffersWS are not Parcelable themselves.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class PromoWS(
    val promobannerlabels: PromoBannerLabelsWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PromoWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoWS> = ParcelJson.creator(PromoWS::class.java)
    }
}
