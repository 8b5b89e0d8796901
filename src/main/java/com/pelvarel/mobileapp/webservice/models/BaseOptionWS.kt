/*
 * One variant dimension, named by variantType, with its available options and the option selected;
 * selected stays null when nothing is chosen.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class BaseOptionWS(
    val variantType: String? = null,
    val options: List<VariantOptionsWS>? = null,
    val selected: VariantOptionsWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, BaseOptionWS::class.java)
    companion object {
        // CREATOR comes from ParcelJson for this same class, matching writeToParcel; @JvmField
        // makes it a static field for Android.
        @JvmField
        val CREATOR: Parcelable.Creator<BaseOptionWS> = ParcelJson.creator(BaseOptionWS::class.java)
    }
}
