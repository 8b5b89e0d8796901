package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class HomeNavSectionItemWS(
    val name: String = "",
    val itemId: String? = null,
    val category: String = "",
    val image: String? = null,
    val path: String? = null,
    val url: String? = null,
    val query: String? = null,
    val sort: String? = null,
    val listType: String? = null,
    val items: List<HomeNavSectionItemWS>? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, HomeNavSectionItemWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeNavSectionItemWS> = ParcelJson.creator(HomeNavSectionItemWS::class.java)
    }
}
