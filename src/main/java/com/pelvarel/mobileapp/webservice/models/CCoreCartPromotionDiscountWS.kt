/*
 * Represents a promotion discount with an optional numeric id, a code, a description and a nested
 * CCoreCartTotalsPriceWS amount. In the parcel, the Int? and the nested object each sit behind a
 * 0/1 presence flag. The two strings are written directly between them.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartPromotionDiscountWS
(
        val basePromoId: Int?,
        val promoCode: String?,
        val description: String?,
        val discountAmount: CCoreCartTotalsPriceWS?
) : Parcelable
{
    // The first readInt is the presence flag for basePromoId. The second readInt, done only when
    // that flag is nonzero, is the id itself. A missing discountAmount consumes just its single
    // flag.
    constructor(parcel: Parcel) : this(
            if(parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if(parcel.readInt() == 0) null else CCoreCartTotalsPriceWS.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        if(basePromoId == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            parcel.writeInt(basePromoId)
        }
        parcel.writeString(promoCode)
        parcel.writeString(description)
        if(discountAmount == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            discountAmount.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CCoreCartPromotionDiscountWS> {
        override fun createFromParcel(parcel: Parcel): CCoreCartPromotionDiscountWS
        {
            return CCoreCartPromotionDiscountWS(parcel)
        }

        override fun newArray(size: Int): Array<CCoreCartPromotionDiscountWS?>
        {
            return arrayOfNulls(size)
        }
    }
}
