/*
 * Wraps an optional list of applied order promotions. It parcels the list as a presence flag, an
 * element count, and then each element's own parcel data.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartPromotionsWS
(
        val appliedOrderPromotions: MutableList<CCoreCartAppliedProductPromotionWS>?
) : android.os.Parcelable {
    // Null and empty lists stay distinct. Null writes only 0, while an empty list writes 1 then a
    // count of 0 and the loop adds nothing. With a count of 3, the ArrayList is presized to 3 and
    // filled by three CREATOR reads.
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt().let { count -> ArrayList<CCoreCartAppliedProductPromotionWS>(count).apply { repeat(count) { add(CCoreCartAppliedProductPromotionWS.CREATOR.createFromParcel(parcel)) } } }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        if (appliedOrderPromotions == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            parcel.writeInt(appliedOrderPromotions.size)
            for(entry in appliedOrderPromotions)
            {
                entry.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : android.os.Parcelable.Creator<CCoreCartPromotionsWS> {
        override fun createFromParcel(parcel: Parcel): CCoreCartPromotionsWS
        {
            return CCoreCartPromotionsWS(parcel)
        }

        override fun newArray(size: Int): Array<CCoreCartPromotionsWS?>
        {
            return arrayOfNulls(size)
        }
    }
}
