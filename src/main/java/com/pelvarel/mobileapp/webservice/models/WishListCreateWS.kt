/*
 * Request body that names a wishlist to create; name may be null.
 */
package com.pelvarel.mobileapp.webservice.models

data class WishListCreateWS(
    val name: String? = null
)
