/*
 * Describes a filter category as a tree, and the whole tree is Parcelable. Each node holds flags,
 * a code, a name, a priority, child nodes of the same type and a list of ValueWS entries.
 * writeToParcel and CREATOR mirror each other field by field, writing a presence flag before every
 * nullable value. Lists are written as a flag, a count and then each element in turn. Child nodes
 * recurse through the same writeToParcel, so one call flattens the entire subtree depth first.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class HeaderFilterCatergory(val category: Boolean?,
                            val code: String?,
                            val multiSelect: Boolean?,
                            val name: String?,
                            val priority: Int?,
                            val nodes: List<HeaderFilterCatergory>?,
                            val values :List<ValueWS>?,
                            val visible: Boolean?

) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A Boolean takes two ints: flag 1, then 1 for true or 0 for false. For example, category
        // = false writes 1, 0.
        if (category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if(category) 1 else 0)
        }

        out.writeString(code)

        if (multiSelect == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if(multiSelect) 1 else 0)
        }

        out.writeString(name)

        if (priority == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(priority)
        }
        // With two child nodes the parcel holds 1, 2, then the first child's fields in full, then
        // the second's. The reader relies on the count to know how many children to rebuild before
        // it moves on to values.
        if (nodes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
        out.writeInt(nodes.size);
        for ((_, value) in nodes.withIndex()) {
            value.writeToParcel(out, flags)
        }
        }
        if (values == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
        out.writeInt(values.size);
        // Each ValueWS writes itself, so ValueWS.CREATOR on the read side must consume exactly
        // what is written here, or the visible flag that follows is misread.
        for ((_, value) in values.withIndex()) {
            value.writeToParcel(out, flags)
        }
        }
        if (visible == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if(visible) 1 else 0)
        }
    }



    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HeaderFilterCatergory> =
            object : Parcelable.Creator<HeaderFilterCatergory> {
                override fun createFromParcel(parcel: Parcel): HeaderFilterCatergory {
                    // Booleans are read back as readInt() != 0, so any non-zero int becomes true,
                    // which matches the 1 written for true.
                    return HeaderFilterCatergory(
                        if (parcel.readInt() == 0)
                            null
                        else
                            parcel.readInt() != 0,

                        parcel.readString(),

                        if (parcel.readInt() == 0)
                            null
                        else
                            parcel.readInt() != 0,

                        parcel.readString(),
                        if (parcel.readInt() == 0)
                            null
                        else
                            parcel.readInt(),

                        if (parcel.readInt() == 0)
                            null
                        else {
                            // An empty list written as 1, 0 comes back as an empty ArrayList
                            // rather than null, because repeat(0) adds nothing.
                            ArrayList<HeaderFilterCatergory>().apply {
                                repeat(parcel.readInt()) {
                                    add(HeaderFilterCatergory.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        if (parcel.readInt() == 0)
                            null
                        else {
                            ArrayList<ValueWS>().apply {
                                repeat(parcel.readInt()) {
                                    add(ValueWS.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        if (parcel.readInt() == 0)
                            null
                        else
                            parcel.readInt() != 0

                    )
                }
                override fun newArray(size: Int): Array<HeaderFilterCatergory?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
