package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One VIP offer or reward: its title and description (sourceCodeTitle, discountDesc, discount),
 * the promo code (cpc) and source code (sourceCodeName) its in-store barcode carries, and its
 * validity dates (UTC). Parcelable, since the VIP summary hands the chosen offer to the offer
 * screen in an Intent.
 */
data class VipOfferWS(
    val offerId: String? = null,
    val title: String? = null,
    val description: String? = null,
    val expirationDate: String? = null,
    val imageUrl: String? = null,
    val status: String? = null,
    val sourceCodeTitle: String? = null,
    val sourceCodeName: String? = null,
    val cpc: String? = null,
    val discount: String? = null,
    val discountDesc: String? = null,
    val effectiveDate: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, VipOfferWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipOfferWS> = ParcelJson.creator(VipOfferWS::class.java)
    }
}
