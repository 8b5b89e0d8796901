/*
 * A wishlist product: its list id, sku and chosen size, all nullable.
 */
package com.pelvarel.mobileapp.webservice.models

data class WishListProductWS(
    val wishListId: String? = null,
    val sku: String? = null,
    val size: String? = null
)
