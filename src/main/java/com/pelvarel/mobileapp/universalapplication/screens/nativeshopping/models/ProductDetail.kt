/*
 * Wraps a ProductDetailWS web-service model as a Parcelable product. It copies the model's fields
 * into mutable properties with defaults: null booleans become false, gift costs become Longs and
 * variants are parsed. setVariant marks which variant is current. writeToParcel and the nested
 * Creator must keep the same field order, because Parcel reads are positional. Optional lists and
 * the current variant are written with a 1/0 presence flag before their contents.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models

import android.os.Parcel
import android.os.Parcelable

import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.webservice.models.ProductDetailWS
import com.pelvarel.mobileapp.webservice.models.ProductSizeChartGridMapWS

class ProductDetail(var productDetail: ProductDetailWS,
                    var description: String? = productDetail.description,
                    var freeShipping: Boolean = productDetail.freeShipping ?: false,
                    var giftCosts: List<Long>? = productDetail.giftCosts?.map { it.toLong() },
                    var isNewProduct: Boolean = productDetail.isNewProduct ?: false,
                    var isSaleProduct: Boolean = productDetail.isSaleProduct ?: false,
                    var modelNumber: String? = productDetail.modelNumber,
                    var name: String? = productDetail.name,
                    var sizeChartGridMap: List<ProductSizeChartGridMapWS>? = productDetail.sizeChartGridMap,
                    var sizeChartImage: String? = productDetail.sizeChartImage,
                    var sizeChartTipTx: String? = productDetail.sizeChartTipTx,
                    var variants:List<ProductVariant> = productDetail.parseProductVariants(),
                    var currentVariant: ProductVariant? = null,
                    var isPDPModelFirstOpenFromDeepLink : Boolean = true
): Parcelable {
    // With a non-blank model number on the first open from a deep link, the first variant becomes
    // current whatever the sku. The flag is then cleared, so later calls match by sku. Otherwise
    // every variant whose sku equals sku, ignoring case, is flagged, and the last match becomes
    // current. For example, skus "A1" and "b2" with sku "B2" select b2 and clear A1.
    fun setVariant(sku:String){
        if(modelNumber.isNotNullOrBlank() && isPDPModelFirstOpenFromDeepLink){
            // An empty variant list leaves the deep-link flag set, so the next call still takes
            // this branch.
            if( variants.isNotEmpty())
            {
                currentVariant = variants[0]
                variants[0]?.isCurrentVariantSelected = true
                isPDPModelFirstOpenFromDeepLink = false
            }
        }
        else{
            val matches = variants.filter { it.sku.equals(sku,true) }
            // Flags are cleared only when something matches, so an unknown sku keeps the previous
            // selection.
            if (matches.isNotEmpty()) variants.forEach { it.isCurrentVariantSelected = false }
            matches.forEach {
                currentVariant = it
                it.isCurrentVariantSelected = true
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(productDetail, flags)
        parcel.writeString(description)
        // Booleans are stored as ints 1 or 0 and read back as value != 0.
        parcel.writeInt(if (freeShipping) 1 else 0)
        // Optional lists are written as a presence flag, then the size and the items
        giftCosts?.let { it ->
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { giftCost -> parcel.writeLong(giftCost) }
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isNewProduct) 1 else 0)
        parcel.writeInt(if (isSaleProduct) 1 else 0)
        parcel.writeString(modelNumber)
        parcel.writeString(name)
        sizeChartGridMap?.let { it ->
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { sizeChart -> parcel.writeParcelable(sizeChart, flags) }
        } ?: parcel.writeInt(0)
        parcel.writeString(sizeChartImage)
        parcel.writeString(sizeChartTipTx)
        // Variants are written as a count followed by each variant inline, not through
        // writeParcelable; this matches the CREATOR.createFromParcel reads.
        parcel.writeInt(variants.size)
        variants.forEach { it ->

            it.writeToParcel(parcel,0)
        }

        // The presence flag lets the reader skip the variant read when no variant is current.
        currentVariant?.let { parcel.writeInt(1)
            currentVariant?.writeToParcel(parcel,0) } ?: parcel.writeInt(0)

        parcel.writeInt(if (isPDPModelFirstOpenFromDeepLink) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProductDetail> {
        override fun createFromParcel(parcel: Parcel): ProductDetail {
            // Arguments are read in the exact order writeToParcel wrote them. For an optional
            // list, the flag is read first, then List(size) reads the size before its items. For
            // example, the ints 1 and 2 followed by two longs give a two-item gift cost list.
            return ProductDetail(
                parcel.readParcelable<ProductDetailWS>(ProductDetail::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readLong() } else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) List(parcel.readInt()) {
                    parcel.readParcelable<ProductSizeChartGridMapWS>(ProductDetail::class.java.classLoader)!!
                } else null,
                parcel.readString(),
                parcel.readString(),
                List(parcel.readInt()) { ProductVariant.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() != 0) ProductVariant.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ProductDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetail> = Creator()
    }
}
