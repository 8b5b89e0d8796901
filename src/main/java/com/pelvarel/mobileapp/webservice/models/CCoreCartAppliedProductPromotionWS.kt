/*
 * A product-level promotion applied to the cart: its code, its description and the discount as a
 * totals price object.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartAppliedProductPromotionWS(
    val code: String? = null,
    val description: String? = null,
    val discountAmount: CCoreCartTotalsPriceWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * writeToParcel and CREATOR both go through ParcelJson keyed by this class, so any change of
     * class must be made in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, CCoreCartAppliedProductPromotionWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCoreCartAppliedProductPromotionWS> = ParcelJson.creator(CCoreCartAppliedProductPromotionWS::class.java)
    }
}
