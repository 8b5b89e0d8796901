/*
 * Flattens a product's detail record into an Android Parcel and rebuilds it field by field, so
 * writeToParcel and Creator.createFromParcel must walk the fifteen constructor properties in the
 * same order. Nullable Booleans and lists are each preceded by an int presence flag, 0 for null
 * and 1 for a value. Lists then carry their size, followed by each element written by that
 * element's own writeToParcel and read back through the element type's CREATOR. Strings and the
 * double array rely on Parcel's own null handling, so they take no flag.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class ProductDetailWS(
    val categories: List<ProductCategoryWS>? = null,
    val description: String? = null,
    val dropShip: Boolean? = null,
    val freeShipping: Boolean? = null,
    val giftCosts: DoubleArray? = null,
    val images: List<ProductImageVariationWS>? = null,
    val isNewProduct: Boolean? = null,
    val isSaleProduct: Boolean? = null,
    val modelNumber: String? = null,
    val name: String? = null,
    val sellableUnits: List<ProductSellableUnitWS>? = null,
    val sizeChartGridMap: List<ProductSizeChartGridMapWS>? = null,
    val sizeChartImage: String? = null,
    val sizeChartTipTx: String? = null,
    val variantAttributes: List<ProductVariantAttributeWS>? = null): Parcelable{

    override fun describeContents() = 0

    /**
     * Each branch here has a matching read at the same position in Creator.createFromParcel;
     * adding, removing or reordering a property on one side only shifts every later read and
     * corrupts the rebuilt object.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (categories == null) {
            out.writeInt(0)
        } else {
            // The flag 1 comes before the size, so an empty list writes 1 then 0 and reads back as
            // an empty list, not null.
            out.writeInt(1)
            out.writeInt(categories.size)
            for (item in categories) {
                item.writeToParcel(out, flags)
            }
        }
        out.writeString(description)
        if (dropShip == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A present Boolean takes two ints: false writes 1 then 0, true writes 1 then 1, while
            // null writes only 0.
            out.writeInt(if (dropShip) 1 else 0)
        }
        if (freeShipping == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (freeShipping) 1 else 0)
        }
        // writeDoubleArray records the length before the values, and a null array comes back as
        // null from createDoubleArray, so no separate flag is written here.
        out.writeDoubleArray(giftCosts)
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images.size)
            for (item in images) {
                item.writeToParcel(out, flags)
            }
        }
        if (isNewProduct == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isNewProduct) 1 else 0)
        }
        if (isSaleProduct == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSaleProduct) 1 else 0)
        }
        out.writeString(modelNumber)
        out.writeString(name)
        if (sellableUnits == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sellableUnits.size)
            for (item in sellableUnits) {
                item.writeToParcel(out, flags)
            }
        }
        if (sizeChartGridMap == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sizeChartGridMap.size)
            for (item in sizeChartGridMap) {
                item.writeToParcel(out, flags)
            }
        }
        out.writeString(sizeChartImage)
        out.writeString(sizeChartTipTx)
        if (variantAttributes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(variantAttributes.size)
            for (item in variantAttributes) {
                item.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProductDetailWS> = Creator()
    }

    class Creator : Parcelable.Creator<ProductDetailWS> {
        override fun createFromParcel(parcel: Parcel): ProductDetailWS {

            // Arguments are evaluated left to right, which keeps each readInt paired with its
            // write; the flag read decides whether a second read (size or Boolean value) happens
            // at all. For example, categories written as 1, 2 and then two elements yields a
            // two-item ArrayList.
            return ProductDetailWS(
                if (parcel.readInt() == 0) null
                else (0 until parcel.readInt()).mapTo(ArrayList()) { ProductCategoryWS.CREATOR.createFromParcel(parcel) },

                parcel.readString(),

                if (parcel.readInt() == 0) null
                else parcel.readInt() != 0,

                if (parcel.readInt() == 0) null
                else parcel.readInt() != 0,

                parcel.createDoubleArray(),

                if (parcel.readInt() == 0) null
                else (0 until parcel.readInt()).mapTo(ArrayList()) { ProductImageVariationWS.CREATOR.createFromParcel(parcel) },

                if (parcel.readInt() == 0) null
                else parcel.readInt() != 0,

                if(parcel.readInt() == 0) null
                else parcel.readInt() != 0,

                parcel.readString(),

                parcel.readString(),

                if (parcel.readInt() == 0) null
                else (0 until parcel.readInt()).mapTo(ArrayList()) { ProductSellableUnitWS.CREATOR.createFromParcel(parcel) },

                if (parcel.readInt() == 0) null
                else (0 until parcel.readInt()).mapTo(ArrayList()) { ProductSizeChartGridMapWS.CREATOR.createFromParcel(parcel) },

                parcel.readString(),

                parcel.readString(),

                if (parcel.readInt() == 0) null
                else (0 until parcel.readInt()).mapTo(ArrayList()) { ProductVariantAttributeWS.CREATOR.createFromParcel(parcel) }
            )
        }

        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<ProductDetailWS?> = arrayOfNulls(size)
    }
}
