/*
 * One filter value with its count, flags and query; it parcels as a whole through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class ValueWS(
    val count: Int? = null,
    val hide: Boolean? = null,
    val name: String? = null,
    val query: QueryValueWS? = null,
    val selected: Boolean? = null,
    val filterType: FilterType? = null,
    val contentDesc: String? = null
) : Parcelable {
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, ValueWS::class.java)
    companion object {
        // JvmField turns CREATOR into the public static field that Android reads when unparceling.
        @JvmField
        val CREATOR: Parcelable.Creator<ValueWS> = ParcelJson.creator(ValueWS::class.java)
    }
}
