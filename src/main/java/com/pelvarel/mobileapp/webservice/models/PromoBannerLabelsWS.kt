package com.pelvarel.mobileapp.webservice.models

/** The promotion banner block of a promotions response: the offers to rotate through. */
data class PromoBannerLabelsWS(
    val promotions: List<PromoOffersWS>? = null
)
