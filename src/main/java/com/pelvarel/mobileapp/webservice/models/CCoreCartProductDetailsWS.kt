/*
 * Describes one cart product with string attributes and two nullable flags, serialized to and from
 * a Parcel in declaration order. The five strings go straight through writeString. Each Boolean?
 * becomes a presence int followed by the value as 1 or 0, so null, false and true stay distinct.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartProductDetailsWS
(
        val name: String?,
        val sku: String?,
        val size: String?,
        val poExpectedDt: String?,
        val productType: String?,
        val skuExclusions: Boolean?,
        val launchProduct: Boolean?
) : Parcelable
{
    // Each nullable Boolean reads the presence int first and only then the value int.
    // launchProduct = false is written as the pair 1, 0, while null is written as a single 0.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(name)
        parcel.writeString(sku)
        parcel.writeString(size)
        parcel.writeString(poExpectedDt)
        parcel.writeString(productType)
        if (skuExclusions == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            parcel.writeInt(if(skuExclusions) 1 else 0)
        }
        if (launchProduct == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            parcel.writeInt(if(launchProduct) 1 else 0)
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CCoreCartProductDetailsWS> {
        override fun createFromParcel(parcel: Parcel): CCoreCartProductDetailsWS
        {
            return CCoreCartProductDetailsWS(parcel)
        }

        override fun newArray(size: Int): Array<CCoreCartProductDetailsWS?>
        {
            return arrayOfNulls(size)
        }
    }
}
