package com.pelvarel.mobileapp.webservice.models

data class AirshipCartWS(
    val brand: String? = null,
    val name: String? = null,
    val gender: String? = null,
    val sku: String? = null,
    val id: String? = null,
    val color: String? = null,
    val price: String? = null,
    val onSale: Boolean? = null,
    val excludedFromDiscount: Boolean? = null
) {
    /** Product image, set just before a purchase event is sent. */
    var image_url: String? = null
}
