/*
 * Models one product colourway and builds the colourways of a ProductDetailWS.
 * parseProductVariants groups the response's sellable units under each variant attribute, turns
 * them into sizes and distinct age buckets, and takes the carousel from the matching image set.
 * The Parcelable writer and CREATOR must keep the same field order, because a Parcel is read
 * strictly in the order it was written.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models

import android.os.Parcel
import android.os.Parcelable
import com.pelvarel.mobileapp.webservice.models.ProductDetailWS
import com.pelvarel.mobileapp.webservice.models.ProductPriceWS

/**
 * One colourway of a product with its sizes, age buckets and images.
 */
class ProductVariant(
    var sku: String?,
    var code: String?,
    var description: String?,
    var width: String?,
    var image: String?,
    var carouselImages: List<String>?,
    var price: ProductPriceWS?,
    var freeShipping: Boolean?,
    var freeShippingMessage: String?,
    var skuExclusions: Boolean?,
    var shippingRestrictionExists: Boolean?,
    var shipRestrictionMessage: String?,
    var shipRestrictionDescription: String?,
    var skuLaunchDate: String?,
    var mapEnable: Boolean = false,
    var sizes: MutableList<ProductSize> = mutableListOf(),
    var ageBuckets: MutableList<ProductAgeBucket> = mutableListOf(),
    var isCurrentVariantSelected: Boolean = false,
    var isCurrentVariantEnabled: Boolean = true
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeString(width)
        parcel.writeString(image)
        // writeValue keeps null for the list and for the nullable Booleans. createFromParcel reads
        // them back with readValue and casts them, which is why it suppresses the unchecked-cast
        // warning.
        parcel.writeValue(carouselImages)
        parcel.writeParcelable(price, flags)
        parcel.writeValue(freeShipping)
        parcel.writeString(freeShippingMessage)
        parcel.writeValue(skuExclusions)
        parcel.writeValue(shippingRestrictionExists)
        parcel.writeString(shipRestrictionMessage)
        parcel.writeString(shipRestrictionDescription)
        parcel.writeString(skuLaunchDate)
        parcel.writeInt(if (mapEnable) 1 else 0)
        // These lists are read back with createTypedArrayList and each type's CREATOR. If that
        // returns null, the reader falls back to an empty list.
        parcel.writeTypedList(sizes)
        parcel.writeTypedList(ageBuckets)
        parcel.writeInt(if (isCurrentVariantSelected) 1 else 0)
        parcel.writeInt(if (isCurrentVariantEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductVariant> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ProductVariant {
            val loader = ProductVariant::class.java.classLoader
            return ProductVariant(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as List<String>?,
                parcel.readParcelable(ProductPriceWS::class.java.classLoader),
                parcel.readValue(loader) as Boolean?,
                parcel.readString(),
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() == 1,
                parcel.createTypedArrayList(ProductSize.CREATOR) ?: mutableListOf(),
                parcel.createTypedArrayList(ProductAgeBucket.CREATOR) ?: mutableListOf(),
                parcel.readInt() == 1,
                parcel.readInt() == 1
            )
        }

        override fun newArray(size: Int): Array<ProductVariant?> = arrayOfNulls(size)
    }
}

/**
 * Builds the colourways of a product: one per variant attribute, with the sellable units whose
 * attributes name that colourway's code as its sizes and age buckets, and the image set whose code
 * is the colourway sku (or code) as its images.
 */
fun ProductDetailWS.parseProductVariants(): List<ProductVariant> {
    val units = sellableUnits.orEmpty()
    // Each variant attribute becomes one colourway, in response order. A unit joins a colourway
    // when any of its attribute ids equals the attribute code, ignoring case, so a unit that
    // matches several codes appears in each of them.
    return variantAttributes.orEmpty().map { attribute ->
        val unitsOfVariant = units.filter { unit ->
            unit.attributes.orEmpty().any { it.id.equals(attribute.code, true) }
        }
        // Id and code are both the unit code. The label is the value of the first attribute typed
        // size, ignoring case, or null if there is none. Selection and enabled flags keep their
        // defaults, so each size starts unselected and enabled.
        val sizes = unitsOfVariant.map { unit ->
            ProductSize(
                id = unit.code,
                code = unit.code,
                size = unit.attributes.orEmpty().firstOrNull { it.type.equals("size", true) }?.value,
                price = unit.price,
                priceNet = unit.priceNet,
                stockLevelStatus = unit.stockLevelStatus,
                singleStoreInventory = unit.singleStoreInventory == true,
                barCode = unit.barCode
            )
        }.toMutableList()
        // Values of attributes typed age are deduplicated in first-seen order. For example, units
        // aged 2, 2 and 4 give two buckets. Each bucket is built with the colourway sku, or an
        // empty one when the sku is null.
        val ageBuckets = unitsOfVariant
            .mapNotNull { unit -> unit.attributes.orEmpty().firstOrNull { it.type.equals("age", true) }?.value }
            .distinct()
            .map { ProductAgeBucket(it, attribute.sku.orEmpty()) }
            .toMutableList()
        // The first image set whose code equals either the sku or the code, ignoring case,
        // supplies the URLs, and variations without a URL are dropped. With no match the carousel
        // is empty and image is null.
        val imageUrls = images.orEmpty()
            .firstOrNull { it.code.equals(attribute.sku, true) || it.code.equals(attribute.code, true) }
            ?.variations.orEmpty()
            .mapNotNull { it.url }
        // Every size built above starts enabled, so isCurrentVariantEnabled comes out true for
        // every colourway, including one with no sizes.
        ProductVariant(
            sku = attribute.sku,
            code = attribute.code,
            description = attribute.description,
            width = attribute.width,
            image = imageUrls.firstOrNull(),
            carouselImages = imageUrls,
            price = attribute.price,
            freeShipping = attribute.freeShipping,
            freeShippingMessage = attribute.freeShippingMessage,
            skuExclusions = attribute.skuExclusions,
            shippingRestrictionExists = attribute.shippingRestrictionExists,
            shipRestrictionMessage = attribute.shipRestrictionMessage,
            shipRestrictionDescription = attribute.shipRestrictionDescription,
            skuLaunchDate = attribute.skuLaunchDate,
            mapEnable = attribute.mapEnable == true,
            sizes = sizes,
            ageBuckets = ageBuckets,
            isCurrentVariantEnabled = sizes.isEmpty() || sizes.any { it.isProductSizeEnabled }
        )
    }
}
