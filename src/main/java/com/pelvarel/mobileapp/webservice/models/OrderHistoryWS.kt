/*
 * Moves an order history, an optional customer info plus an optional list of activity items,
 * through an Android Parcel. writeToParcel and CREATOR.createFromParcel must stay mirrored: each
 * field gets a 0/1 presence flag, and the list also gets its size, read back in that same order.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class OrderHistoryWS(val customerInfo: CustomerInfoWS? = null,
                     val activities: List<OrderActivityItemWS>? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Flag 0 means null, and the reader then skips that field.
            if (customerInfo == null) writeInt(0)
            else {
                writeInt(1)
                customerInfo.writeToParcel(dest, flags)
            }
            if (activities == null) writeInt(0)
            else {
                writeInt(1)
                // Writing the size before the items tells the reader how many to read; for
                // example, two activities write 1, 2, item, item.
                writeInt(activities.size)
                activities.forEach { it.writeToParcel(dest, flags) }
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderHistoryWS> = object : Parcelable.Creator<OrderHistoryWS> {
            override fun newArray(size: Int): Array<OrderHistoryWS?> = arrayOfNulls(size)
            override fun createFromParcel(source: Parcel): OrderHistoryWS = OrderHistoryWS(
                    customerInfo = if (source.readInt() == 0) null else CustomerInfoWS.CREATOR.createFromParcel(source),
                    activities = if (source.readInt() == 0) null else ArrayList<OrderActivityItemWS>().apply {
                        val size = source.readInt()
                        for (i in 0 until size) {
                            add(OrderActivityItemWS.CREATOR.createFromParcel(source))
                        }
                    }
            )
        }
    }
}
