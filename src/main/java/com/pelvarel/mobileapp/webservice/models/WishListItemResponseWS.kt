/*
 * One wishlist with its id, its name and a nullable product list.
 */
package com.pelvarel.mobileapp.webservice.models

data class WishListItemResponseWS(
    val wishlistId: String? = null,
    val name: String? = null,
    val products: List<WishListProductWS>? = null
)
