package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.models.LaunchReservationResultModel
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

/**
 * Maps style into color and price into formattedSalePrice on the out-of-stock record.
 */
fun ReleaseCalendarProductWS.outOfStock(): PCoreOutOfStock {
    val outOfStock = PCoreOutOfStock()
    outOfStock.apply {
        name = this@outOfStock.name
        gender = this@outOfStock.gender
        color = this@outOfStock.style
        formattedSalePrice = this@outOfStock.price
    }
    return outOfStock
}

fun ReleaseCalendarProductWS?.toLaunchReservationResultModel(context: Context): LaunchReservationResultModel? {
    if (this == null) return null

    //Only reservation status codes 3 to 11 produce a result model
    if (reservation?.statusCode?.toInt() !in 3..11) return null

    // A missing productId returns null rather than building a model without one.
    val builder = LaunchReservationResultModel.LaunchReservationResultModelBuilder(reservation?.productId ?: return null)

    // Blank optional fields are not passed to the builder.
    if (id.isNotNullOrBlank()) builder.setProductSku(id)
    if (gender.isNotNullOrBlank()) builder.setProductGender(gender)
    if (style.isNotNullOrBlank()) builder.setProductStyle(style)
    if (name.isNotNullOrBlank()) builder.setProductName(name)
    if (image.isNotNullOrBlank()) builder.setCurrentProductImage(image)

    if (reservation != null) {
        builder.setEventReservationInfo(reservation)
    }

    builder.setProductInStoreOnly(reservation?.flags?.storeOnly)
    builder.setProductReserved(isProductReserved)
    builder.setProductSkuLaunchDate(skuLaunchDate)
    builder.setProductPDPLink(pdpLink)

    // Release date strings are set only when skuLaunchDate exists. The call with true produces the
    // content description variant.
    skuLaunchDate?.let {
        val releaseDateString = ReleaseCalendarUtils.getStringSkuLaunchDate(context, it, false, isProductLaunched)
        val releaseDateContentDescription = ReleaseCalendarUtils.getStringSkuLaunchDate(context, it, true, isProductLaunched)
        builder.setProductUpcomingReleaseDate(releaseDateString)
        builder.setProductUpcomingReleaseDateContentDescription(releaseDateContentDescription)
    }

    return builder.build()
}
