/*
 * Wraps a nullable list of wishlists, each with its products.
 */
package com.pelvarel.mobileapp.webservice.models

data class WishListResponseWS(
    val wishLists: List<WishListItemResponseWS>? = null
)
