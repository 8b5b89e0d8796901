/*
 * Carries what a product detail page is opened with, built through the nested builder and passed
 * between screens as a Parcel. The builder's fluent setters fill its private-set fields, build()
 * hands the builder to the private constructor, and the constructor copies each value into a
 * mutable property. productDescription is the one field outside the builder and is set after
 * building. writeToParcel and createFromParcel walk the same fields in the same order, so the
 * reader rebuilds the model by feeding each value back through the builder. The two query methods
 * work out page state from the stored fields.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS

/**
 * What a product detail page is opened with: the sku plus whatever the opening screen already
 * knows (name, prices, image, release data, reservation). It travels in intents and fragment
 * arguments, so it is Parcelable. Built with [PDPModelBuilder].
 */
class PDPModel private constructor(builder: PDPModelBuilder) : Parcelable {

    /**
     * Each property is copied once from the builder at construction and stays var, so callers can
     * change it later without going through the builder.
     */
    var currentSku: String = builder.sku
    var currentProductName: String = builder.productName
    var currentProductCurrentPrice: String = builder.productCurrentPrice
    /**
     * Nullable, unlike the display price strings. A null here survives parceling because it is
     * written with writeValue.
     */
    var currentProductCurrentPriceValue: Double? = builder.productCurrentPriceValue
    var currentProductOriginalPrice: String = builder.productOriginalPrice
    var isSaleProduct: Boolean = builder.isSaleProduct
    var imagePath: String = builder.imagePath
    var style: String = builder.style
    var gender: String = builder.gender
    var categoryName: String = builder.categoryName
    var brandName: String = builder.brandName
    var productId: String = builder.productId
    /**
     * The builder leaves this null unless pdpLink() is called.
     */
    var pdpLink: String? = builder.pdpLink
    var skuLaunchDate: String = builder.skuLaunchDate
    var currentUpcomingProductReleaseDate: String = builder.upcomingReleaseDate
    var currentUpcomingProductReleaseDateContentDescription: String = builder.upcomingProductReleaseDateContentDescription
    var currentUpcomingProductImage: String = builder.upcomingProductImage
    var currentUpcomingBrandImage: String = builder.upcomingBrandImage
    var isProductInStoreOnly: Boolean = builder.isProductInStoreOnly
    /**
     * Defaults to true in the builder, so a model built without isProductLaunched(false) counts as
     * launched whatever its launch date.
     */
    var isProductLaunched: Boolean = builder.isProductLaunched
    var isProductReserved: Boolean = builder.isProductReserved
    var isPDPSkuModel: Boolean = builder.isPDPSkuModel
    var isUpcomingDeepLink: Boolean = builder.isUpcomingDeepLink
    var isUpcomingProductPdpCreatedInHybris: Boolean = builder.isUpcomingProductPdpCreatedInHybris
    var eventReservationInfo: EventReservationInfoWS? = builder.eventReservationInfo
    /**
     * Not part of the builder, so it starts null on every build and is set afterwards, including
     * by createFromParcel once it reads the last parcel value.
     */
    var productDescription: String? = null

    /**
     * True when the opening screen passed enough to draw the page without the detail call: a
     * name and a price.
     */
    fun isProductInfoAvailable(): Boolean =
        currentProductName.isNotEmpty() && currentProductCurrentPrice.isNotEmpty()

    /**
     * A product flagged as launched has launched. Otherwise it has launched once the server time
     * is at or past the sku launch date (both GMT); dates that do not parse mean not launched.
     */
    fun hasProductLaunched(context: Context?, serverTime: String?): Boolean {
        // The flag wins over the dates: when it is set, skuLaunchDate and serverTime are never
        // parsed.
        if (isProductLaunched) return true
        // If either date comes back null from the parser the method returns false, so an
        // unparseable value reads as not launched.
        val launchDate = TimeUtils.getDateFromGMT(skuLaunchDate) ?: return false
        val now = TimeUtils.getDateFromGMT(serverTime) ?: return false
        // Using !before rather than after makes the launch instant itself count: a server time
        // exactly equal to the launch date returns true.
        return !now.before(launchDate)
    }

    /**
     * The image url for the current sku: the image path passed in, else the upcoming product
     * image, sized for the screen width.
     */
    fun getImageForTheCurrentSku(context: Context): String {
        // An empty imagePath falls back to the upcoming product image. If both are empty, the
        // empty path is what gets passed on.
        val path = imagePath.ifEmpty { currentUpcomingProductImage }
        // The screen width in pixels is used for both dimensions, so on a 1080-pixel-wide screen
        // the url is asked for at 1080 by 1080.
        val width = context.resources.displayMetrics.widthPixels
        // When the helper gives no url, the unsized path is returned as is.
        return ProductImageUtils.getImageUrl(context, path, width, width) ?: path
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back one for one. Adding,
     * removing or reordering a field here needs the same change there, or every later value is
     * read into the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currentSku)
        dest.writeString(currentProductName)
        dest.writeString(currentProductCurrentPrice)
        // writeValue is used so a null price value can be written and read back as null.
        dest.writeValue(currentProductCurrentPriceValue)
        dest.writeString(currentProductOriginalPrice)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats only 1 as
        // true.
        dest.writeInt(if (isSaleProduct) 1 else 0)
        dest.writeString(imagePath)
        dest.writeString(style)
        dest.writeString(gender)
        dest.writeString(categoryName)
        dest.writeString(brandName)
        dest.writeString(productId)
        dest.writeString(pdpLink)
        dest.writeString(skuLaunchDate)
        dest.writeString(currentUpcomingProductReleaseDate)
        dest.writeString(currentUpcomingProductReleaseDateContentDescription)
        dest.writeString(currentUpcomingProductImage)
        dest.writeString(currentUpcomingBrandImage)
        dest.writeInt(if (isProductInStoreOnly) 1 else 0)
        dest.writeInt(if (isProductLaunched) 1 else 0)
        dest.writeInt(if (isProductReserved) 1 else 0)
        dest.writeInt(if (isPDPSkuModel) 1 else 0)
        dest.writeInt(if (isUpcomingDeepLink) 1 else 0)
        dest.writeInt(if (isUpcomingProductPdpCreatedInHybris) 1 else 0)
        // A null reservation is written as a null marker and read back as null.
        dest.writeParcelable(eventReservationInfo, flags)
        // Written last because the reader sets it on the built model, outside the builder.
        dest.writeString(productDescription)
    }

    override fun describeContents(): Int = 0

    /**
     * Collects the values before the model exists. The sku is the only required argument, and
     * every other field starts as an empty string, null or false, except isProductLaunched, which
     * starts true.
     */
    class PDPModelBuilder(val sku: String) {
        /**
         * private set leaves the fluent methods below as the only way to change a value from
         * outside.
         */
        var productName: String = ""; private set
        var productCurrentPrice: String = ""; private set
        var productCurrentPriceValue: Double? = null; private set
        var productOriginalPrice: String = ""; private set
        var isSaleProduct: Boolean = false; private set
        var imagePath: String = ""; private set
        var style: String = ""; private set
        var gender: String = ""; private set
        var categoryName: String = ""; private set
        var brandName: String = ""; private set
        var productId: String = ""; private set
        var pdpLink: String? = null; private set
        var skuLaunchDate: String = ""; private set
        var upcomingReleaseDate: String = ""; private set
        var upcomingProductReleaseDateContentDescription: String = ""; private set
        var upcomingProductImage: String = ""; private set
        var upcomingBrandImage: String = ""; private set
        var isProductInStoreOnly: Boolean = false; private set
        var isProductLaunched: Boolean = true; private set
        var isProductReserved: Boolean = false; private set
        var isPDPSkuModel: Boolean = false; private set
        var isUpcomingDeepLink: Boolean = false; private set
        var isUpcomingProductPdpCreatedInHybris: Boolean = false; private set
        var eventReservationInfo: EventReservationInfoWS? = null; private set

        /**
         * Each setter uses apply so it returns the builder itself, which lets calls be chained
         * before build().
         */
        fun productName(value: String) = apply { productName = value }
        fun productCurrentPrice(value: String) = apply { productCurrentPrice = value }
        fun productCurrentPriceValue(value: Double?) = apply { productCurrentPriceValue = value }
        fun productOriginalPrice(value: String) = apply { productOriginalPrice = value }
        fun isSaleProduct(value: Boolean) = apply { isSaleProduct = value }
        fun imagePath(value: String) = apply { imagePath = value }
        fun style(value: String) = apply { style = value }
        fun gender(value: String) = apply { gender = value }
        fun categoryName(value: String) = apply { categoryName = value }
        fun brandName(value: String) = apply { brandName = value }
        fun productId(value: String) = apply { productId = value }
        /**
         * Takes a non-null String, so pdpLink cannot be set back to null through the builder. The
         * parcel reader calls it only for a non-null value.
         */
        fun pdpLink(value: String) = apply { pdpLink = value }
        fun skuLaunchDate(value: String) = apply { skuLaunchDate = value }
        fun upcomingReleaseDate(value: String) = apply { upcomingReleaseDate = value }
        fun upcomingProductReleaseDateContentDescription(value: String) = apply { upcomingProductReleaseDateContentDescription = value }
        fun upcomingProductImage(value: String) = apply { upcomingProductImage = value }
        fun upcomingBrandImage(value: String) = apply { upcomingBrandImage = value }
        fun isProductInStoreOnly(value: Boolean) = apply { isProductInStoreOnly = value }
        fun isProductLaunched(value: Boolean) = apply { isProductLaunched = value }
        fun isProductReserved(value: Boolean) = apply { isProductReserved = value }
        fun isPDPSkuModel(value: Boolean) = apply { isPDPSkuModel = value }
        fun isUpcomingDeepLink(value: Boolean) = apply { isUpcomingDeepLink = value }
        fun isUpcomingProductPdpCreatedInHybris(value: Boolean) = apply { isUpcomingProductPdpCreatedInHybris = value }
        fun eventReservationInfo(value: EventReservationInfoWS?) = apply { eventReservationInfo = value }

        /**
         * Each call makes a new model from the builder's current values, so one builder can build
         * several models.
         */
        fun build(): PDPModel = PDPModel(this)
    }

    /**
     * The companion is named CREATOR so the platform finds it when unparceling this Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<PDPModel> {
        override fun createFromParcel(source: Parcel): PDPModel {
            // Strings are read back with orEmpty, so a null in the parcel becomes an empty string
            // in each non-null field.
            val builder = PDPModelBuilder(source.readString().orEmpty())
            builder.productName(source.readString().orEmpty())
            builder.productCurrentPrice(source.readString().orEmpty())
            // The cast to Double? matches the writeValue in writeToParcel, so a null written there
            // comes back as null here.
            builder.productCurrentPriceValue(source.readValue(Double::class.java.classLoader) as Double?)
            builder.productOriginalPrice(source.readString().orEmpty())
            builder.isSaleProduct(source.readInt() == 1)
            builder.imagePath(source.readString().orEmpty())
            builder.style(source.readString().orEmpty())
            builder.gender(source.readString().orEmpty())
            builder.categoryName(source.readString().orEmpty())
            builder.brandName(source.readString().orEmpty())
            builder.productId(source.readString().orEmpty())
            // pdpLink is set only when a value is present, which keeps the builder's null default
            // for a null that was written.
            source.readString()?.let { builder.pdpLink(it) }
            builder.skuLaunchDate(source.readString().orEmpty())
            builder.upcomingReleaseDate(source.readString().orEmpty())
            builder.upcomingProductReleaseDateContentDescription(source.readString().orEmpty())
            builder.upcomingProductImage(source.readString().orEmpty())
            builder.upcomingBrandImage(source.readString().orEmpty())
            builder.isProductInStoreOnly(source.readInt() == 1)
            builder.isProductLaunched(source.readInt() == 1)
            builder.isProductReserved(source.readInt() == 1)
            builder.isPDPSkuModel(source.readInt() == 1)
            builder.isUpcomingDeepLink(source.readInt() == 1)
            builder.isUpcomingProductPdpCreatedInHybris(source.readInt() == 1)
            builder.eventReservationInfo(source.readParcelable(EventReservationInfoWS::class.java.classLoader))
            // productDescription is the final value in the parcel and is applied to the built
            // model, since the builder has no slot for it.
            return builder.build().apply { productDescription = source.readString() }
        }

        /**
         * Part of the Parcelable contract: it makes a typed array whose entries all start null.
         */
        override fun newArray(size: Int): Array<PDPModel?> = arrayOfNulls(size)
    }
}
