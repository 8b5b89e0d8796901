/*
 * Identifies the product to remove by its wishlist id and sku.
 */
package com.pelvarel.mobileapp.webservice.models

data class WishListProductDeleteWS(
    val wishListId: String? = null,
    val sku: String? = null
)
