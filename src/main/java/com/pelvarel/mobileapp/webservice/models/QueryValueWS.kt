/*
 * Pairs a query with its url and sort string and parcels them through ParcelJson; the nested
 * QueryWS is also Parcelable in its own right.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class QueryValueWS(
    val query: QueryWS? = null,
    val url: String? = null,
    val sort: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, QueryValueWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueryValueWS> = ParcelJson.creator(QueryValueWS::class.java)
    }
}
