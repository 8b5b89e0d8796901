package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One navigation item: it opens a product [category] (e.g. "/mens-shoes/running"), else a search
 * for [query] with [sort], or a web [path] / [url]. An item with [items] is a header over them.
 */
data class HomeNavSectionItemWS(
    val name: String = "",
    val itemId: String? = null,
    val query: String? = null,
    val category: String? = null,
    val image: HomeNavImageWS? = null,
    val path: String? = null,
    val url: String? = null,
    val sort: String? = null,
    val listType: Int? = null,
    val items: List<HomeNavSectionItemWS>? = null,
    val subtitle: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, HomeNavSectionItemWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeNavSectionItemWS> = ParcelJson.creator(HomeNavSectionItemWS::class.java)
    }
}
