/*
 * Holds one promotion offer's texts, image and link; each field is nullable and none is checked.
 */
package com.pelvarel.mobileapp.webservice.models

data class PromoOffersWS(
    val title: String? = null,
    val message: String? = null,
    val imageUrl: String? = null,
    val linkUrl: String? = null,
    val promoTitle: String? = null,
    val promodescription: String? = null
)
