package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class PCorePDPSizeWS(
    val size: String? = null,
    val productWebKey: Long? = null,
    val storeUpc: String? = null,
    val languageIsoCode: String? = null,
    val price: PCorePDPPriceWS? = null,
    val inventory: PCorePDPInventoryWS? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, PCorePDPSizeWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCorePDPSizeWS> = ParcelJson.creator(PCorePDPSizeWS::class.java)
    }
}
