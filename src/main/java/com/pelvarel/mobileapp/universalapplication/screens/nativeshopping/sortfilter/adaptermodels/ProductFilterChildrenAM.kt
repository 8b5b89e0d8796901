/*
 * Carries one filter option across Android Parcel boundaries: label, product count, size and
 * selected flags, query, optional filter type and optional description. writeToParcel writes the
 * fields in a fixed order, and Creator.createFromParcel reads them back in that same order, so the
 * two must change together. Booleans travel as 0/1 ints, and the filter type as a presence flag
 * followed by its enum name.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels

import android.os.Parcel
import android.os.Parcelable

import com.pelvarel.mobileapp.webservice.models.FilterType

class ProductFilterChildrenAM(val name: String, val numProductAvailable: Int,
                            val isSizeFilter: Boolean, val isSelected: Boolean, val associatedQuery: String,
                            val filterType: FilterType? = FilterType.UNDEFINED, val contentDesc: String?): Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(numProductAvailable)
        out.writeInt(if(isSizeFilter) 1 else 0)
        out.writeInt(if(isSelected) 1 else 0)
        out.writeString(associatedQuery)

        // A leading 0/1 marks whether a filter type follows
        (filterType).let {
            if (it != null) {
                out.writeInt(1)
                out.writeString(it.name)
            }
            else{
                out.writeInt(0)
            }
        }

        out.writeString(contentDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProductFilterChildrenAM> {

        override fun newArray(size: Int): Array<ProductFilterChildrenAM?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ProductFilterChildrenAM {
            val name = parcel.readString()
            val numProductAvailable = parcel.readInt()
            val isSizeFilter = parcel.readInt() != 0
            val isSelected = parcel.readInt() != 0
            val associatedQuery = parcel.readString()
            // valueOf throws IllegalArgumentException if the written name matches no FilterType
            // constant.
            val filterType: FilterType? = if (parcel.readInt() == 0) null else FilterType.valueOf(parcel.readString()!!)
            val contentDesc = parcel.readString()

            // The !! calls only fail on a parcel that writeToParcel did not produce, because name
            // and associatedQuery are non-null when written.
            return ProductFilterChildrenAM(
                    name!!,
                    numProductAvailable,
                    isSizeFilter,
                    isSelected,
                    associatedQuery!!,
                    filterType,
                    contentDesc
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductFilterChildrenAM> = Creator()
    }
}
