package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of the shop's home / shop navigation (mobile config).
 */
data class HomeNavWS(
    val id: String? = null,
    val name: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val body: String? = null,
    val image: String? = null,
    val url: String? = null,
    val promoCode: String? = null,
    val releaseType: String? = null,
    val trackingId: String? = null,
    val ctaButtonType: String? = null,
    val ctaUrl: String? = null,
    val buttonType: String? = null,
    val buttonText: String? = null,
    val gridType: String? = null,
    val count: Int? = null,
    val cardViewBanner: Boolean? = null,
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
