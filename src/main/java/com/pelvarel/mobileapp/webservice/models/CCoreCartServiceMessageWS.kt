/*
 * Groups three optional lists (promotion responses, removed cart items and service errors) and
 * carries them through a Parcel. Each list is written as a presence flag, then a count when
 * present, then its elements through their own writeToParcel. The constructor reads the lists back
 * in the same fixed order and rebuilds each as an ArrayList through the element type's CREATOR.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartServiceMessageWS
(
        val promotionResponse: MutableList<CCoreCartPromotionResponseWS>?,
        val removedCartItems: MutableList<CCoreCartRemovedCartItemsWS>?,
        val serviceErrors: MutableList<CCoreCartServiceErrorsWS>?
) : Parcelable
{
    // All three lists share one sequential stream, so each element reader must consume exactly
    // what its writeToParcel produced. A mismatch in any element shifts the reads for every
    // remaining list.
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt().let { count -> ArrayList<CCoreCartPromotionResponseWS>(count).apply { repeat(count) { add(CCoreCartPromotionResponseWS.CREATOR.createFromParcel(parcel)) } } },
            if (parcel.readInt() == 0) null else parcel.readInt().let { count -> ArrayList<CCoreCartRemovedCartItemsWS>(count).apply { repeat(count) { add(CCoreCartRemovedCartItemsWS.CREATOR.createFromParcel(parcel)) } } },
            if (parcel.readInt() == 0) null else parcel.readInt().let { count -> ArrayList<CCoreCartServiceErrorsWS>(count).apply { repeat(count) { add(CCoreCartServiceErrorsWS.CREATOR.createFromParcel(parcel)) } } }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        // A null list writes only the flag 0 and no count. For absent lists, the reader takes the
        // flag alone and goes straight to the next list.
        if (promotionResponse == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            // The count is written before the elements so the reader knows how many CREATOR calls
            // to make. For example, two removed items produce 1, 2 and then two element payloads.
            parcel.writeInt(promotionResponse.size)
            for (entry in promotionResponse)
            {
                entry.writeToParcel(parcel, flags)
            }
        }
        if (removedCartItems == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            parcel.writeInt(removedCartItems.size)
            for (entry in removedCartItems)
            {
                entry.writeToParcel(parcel, flags)
            }
        }
        if (serviceErrors == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            parcel.writeInt(serviceErrors.size)
            for (entry in serviceErrors)
            {
                entry.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CCoreCartServiceMessageWS> {
        override fun createFromParcel(parcel: Parcel): CCoreCartServiceMessageWS
        {
            return CCoreCartServiceMessageWS(parcel)
        }

        override fun newArray(size: Int): Array<CCoreCartServiceMessageWS?>
        {
            return arrayOfNulls(size)
        }
    }
}
