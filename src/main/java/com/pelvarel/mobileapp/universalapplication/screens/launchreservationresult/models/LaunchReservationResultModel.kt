/*
 * Carries one product and its reservation between screens as a Parcelable, with a required product
 * id and every other field optional. Because the constructor is private, instances come only from
 * the nested builder or from the parcel creator. writeToParcel and createFromParcel must list the
 * fields in the same order: seven strings, the reservation, three nullable Booleans and four
 * strings. If the order differs, every field after the mismatch is read into the wrong slot. Only
 * eventReservationInfo can change after construction.
 */
package com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.models

import android.os.Parcel
import android.os.Parcelable
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS

/**
 * What the launch-reservation result screen shows about a reserved product: the product itself
 * and its reservation. Passed between screens as a Parcelable under
 * "reserved_product_for_launch_reservation_result"; built with [LaunchReservationResultModelBuilder].
 */
class LaunchReservationResultModel private constructor(
    val currentProductId: String,
    val currentProductSku: String?,
    val currentProductGender: String?,
    val currentProductStyle: String?,
    val currentProductName: String?,
    val currentProductImage: String?,
    val currentBrandImage: String?,
    var eventReservationInfo: EventReservationInfoWS?,
    val isProductOnlyInStore: Boolean?,
    val isProductReserved: Boolean?,
    val isProductLaunched: Boolean?,
    val skuLaunchDate: String?,
    val pdpLink: String?,
    val upcomingReleaseDate: String?,
    val upcomingReleaseDateContentDescription: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentProductId)
        parcel.writeString(currentProductSku)
        parcel.writeString(currentProductGender)
        parcel.writeString(currentProductStyle)
        parcel.writeString(currentProductName)
        parcel.writeString(currentProductImage)
        parcel.writeString(currentBrandImage)
        // A null reservation comes back as null. A non-null one is restored by createFromParcel
        // using EventReservationInfoWS's class loader.
        parcel.writeParcelable(eventReservationInfo, flags)
        // writeValue keeps each Boolean's type with its value, so null, true and false all come
        // back unchanged through readValue.
        parcel.writeValue(isProductOnlyInStore)
        parcel.writeValue(isProductReserved)
        parcel.writeValue(isProductLaunched)
        parcel.writeString(skuLaunchDate)
        parcel.writeString(pdpLink)
        parcel.writeString(upcomingReleaseDate)
        parcel.writeString(upcomingReleaseDateContentDescription)
    }

    /**
     * The parcel holds no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Only the product id is required. Every setter is optional and returns the builder for
     * chaining, so LaunchReservationResultModelBuilder("p1").setProductName("Runner").build()
     * leaves all other fields null.
     */
    class LaunchReservationResultModelBuilder(private val productId: String) {
        private var productSku: String? = null
        private var productGender: String? = null
        private var productStyle: String? = null
        private var productName: String? = null
        private var productImage: String? = null
        private var brandImage: String? = null
        private var eventReservationInfo: EventReservationInfoWS? = null
        private var productInStoreOnly: Boolean? = null
        private var productReserved: Boolean? = null
        private var productLaunched: Boolean? = null
        private var skuLaunchDate: String? = null
        private var pdpLink: String? = null
        private var upcomingReleaseDate: String? = null
        private var upcomingReleaseDateContentDescription: String? = null

        fun setProductSku(sku: String?) = apply { productSku = sku }
        fun setProductGender(gender: String?) = apply { productGender = gender }
        fun setProductStyle(style: String?) = apply { productStyle = style }
        fun setProductName(name: String?) = apply { productName = name }
        fun setCurrentProductImage(image: String?) = apply { productImage = image }
        fun setCurrentBrandImage(image: String?) = apply { brandImage = image }
        fun setEventReservationInfo(info: EventReservationInfoWS?) = apply { eventReservationInfo = info }
        fun setProductInStoreOnly(inStoreOnly: Boolean?) = apply { productInStoreOnly = inStoreOnly }
        fun setProductReserved(reserved: Boolean?) = apply { productReserved = reserved }
        fun setProductLaunched(launched: Boolean?) = apply { productLaunched = launched }
        fun setProductSkuLaunchDate(date: String?) = apply { skuLaunchDate = date }
        fun setProductPDPLink(link: String?) = apply { pdpLink = link }
        fun setProductUpcomingReleaseDate(date: String?) = apply { upcomingReleaseDate = date }
        fun setProductUpcomingReleaseDateContentDescription(description: String?) =
            apply { upcomingReleaseDateContentDescription = description }

        /**
         * Each call creates a new model from the builder's current values, so the same builder can
         * be changed and built again.
         */
        fun build() = LaunchReservationResultModel(
            productId, productSku, productGender, productStyle, productName, productImage,
            brandImage, eventReservationInfo, productInStoreOnly, productReserved, productLaunched,
            skuLaunchDate, pdpLink, upcomingReleaseDate, upcomingReleaseDateContentDescription
        )
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<LaunchReservationResultModel> {
        /**
         * Reads in exactly the order writeToParcel wrote. The id falls back to an empty string if
         * the parcel holds null, so the non-null property stays valid.
         */
        override fun createFromParcel(parcel: Parcel) = LaunchReservationResultModel(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(EventReservationInfoWS::class.java.classLoader),
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * All slots start null, to be filled by the caller.
         */
        override fun newArray(size: Int): Array<LaunchReservationResultModel?> = arrayOfNulls(size)
    }
}
