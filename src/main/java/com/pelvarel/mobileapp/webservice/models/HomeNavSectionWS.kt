package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A titled group of navigation items; [listType] 1 shows the items as a grid, anything else as a
 * list.
 */
data class HomeNavSectionWS(
    val name: String? = null,
    val listType: Int? = null,
    val items: List<HomeNavSectionItemWS>? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, HomeNavSectionWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeNavSectionWS> = ParcelJson.creator(HomeNavSectionWS::class.java)
    }
}
