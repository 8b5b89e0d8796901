/*
 * Parcels a facet's flags, code, name and priority, plus two nested lists of values and nodes. The
 * Parcel constructor reads positionally in the same order writeToParcel writes. Each nullable
 * Boolean, Int or List is preceded by a 0/1 presence int. A Boolean is stored as a second int, and
 * a list as a count followed by each element's own parcel data.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class FacetWS (val category: Boolean?,
                    val code: String?,
                    val multiSelect: Boolean?,
                    val name: String?,
                    val priority: Int?,
                    val values: List<ValueWS>?,
                    val nodes: List<HeaderFilterCatergory>?,
                    val visible: Boolean?) : Parcelable {
    /**
     * Arguments are positional, so their order must match both the primary constructor's property
     * order and the write order. Any nonzero second int decodes as true.
     */
    constructor(parcel: Parcel) : this(
            when(parcel.readInt() == 0) { true -> null else -> parcel.readInt() != 0},
            parcel.readString(),
            when(parcel.readInt() == 0) { true -> null else -> parcel.readInt() != 0},
            parcel.readString(),
            when(parcel.readInt() == 0) { true -> null else -> parcel.readInt() },
            when(parcel.readInt() == 0) {true -> null
            else->  mutableListOf<ValueWS>().apply { repeat(parcel.readInt()) { add(ValueWS.CREATOR.createFromParcel(parcel) )}} },
            when(parcel.readInt() == 0) {true -> null
            else ->  mutableListOf<HeaderFilterCatergory>().apply { repeat(parcel.readInt()) { add(HeaderFilterCatergory.CREATOR.createFromParcel(parcel) )}} },
            when(parcel.readInt() == 0) { true -> null else -> parcel.readInt() != 0}
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        when {
            category == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                // Example: true writes 1, 1; false writes 1, 0; null writes only 0.
                out.writeInt(if(category) {1} else {0})
            }
        }
        out.writeString(code)
        when {
            multiSelect == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(if(multiSelect) {1} else {0})
            }
        }
        out.writeString(name)
        when {
            priority == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(priority)
            }
        }
        when {
            values == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                // The count goes before the elements so the reader knows how many to consume.
                out.writeInt(values.size)
                for (item: ValueWS in values){
                    item.writeToParcel(out, flags)
                }
            }
        }
        when {
            nodes == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(nodes.size)
                for (item: HeaderFilterCatergory in nodes){
                    item.writeToParcel(out, flags)
                }
            }
        }
        when {
            visible == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(if(visible) {1} else {0})
            }
        }
    }

    /**
     * Returning 0 declares no file descriptors in the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FacetWS> {
        override fun createFromParcel(parcel: Parcel): FacetWS {
            return FacetWS(parcel)
        }

        override fun newArray(size: Int): Array<FacetWS?> {
            return arrayOfNulls(size)
        }
    }
}
