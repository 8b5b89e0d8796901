package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of the shop's home / shop navigation (mobile config). [type] is the row kind the home
 * list renders (HomeRecyclerViewAdapter's codes); [releaseType] 1 marks upcoming releases; rows
 * with [countries] show only in those countries.
 */
data class HomeNavWS(
    val id: String? = null,
    val type: Int = -1,
    val name: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val body: String? = null,
    val image: HomeNavImageWS? = null,
    val url: String? = null,
    val promoCode: String? = null,
    val releaseType: Int? = null,
    val trackingId: String? = null,
    val ctaButtonType: Int? = null,
    val ctaUrl: String? = null,
    val buttonType: Int? = null,
    val buttonText: String? = null,
    val gridType: Int? = null,
    val count: Int? = null,
    val cardViewBanner: Boolean? = null,
    val countries: List<String>? = null,
    val search: HomeNavSearchWS? = null,
    val links: List<HomeNavLinksWS>? = null,
    val items: List<HomeNavSectionItemWS>? = null,
    val sections: List<HomeNavSectionWS>? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, HomeNavWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeNavWS> = ParcelJson.creator(HomeNavWS::class.java)
    }
}
