/*
 * Answer to wishlist creation: the new list's id and its name.
 */
package com.pelvarel.mobileapp.webservice.models

data class WishListCreateResponseWS(
    val wishlistId: String? = null,
    val name: String? = null
)
