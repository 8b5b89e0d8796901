/*
 * An applied search filter shown as a breadcrumb: the codes and display names of the facet and its
 * value, plus removeQuery, the query that drops this filter.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class BreadcrumbWS(
    val facetCode: String? = null,
    val facetName: String? = null,
    val facetValueCode: String? = null,
    val facetValueName: String? = null,
    val removeQuery: QueryValueWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, BreadcrumbWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BreadcrumbWS> = ParcelJson.creator(BreadcrumbWS::class.java)
    }
}
