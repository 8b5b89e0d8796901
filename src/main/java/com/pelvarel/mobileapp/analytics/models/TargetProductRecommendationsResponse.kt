package com.pelvarel.mobileapp.analytics.models

import com.squareup.moshi.Json

/**
 * The JSON offer Adobe Target returns for the "pdpRecsMobileApp-<site>" location: under
 * atMap.profile, one option per recommendation slot, each with its products.
 */
data class TargetProductRecommendationsResponse(
    @Json(name = "key") val key: TargetRecommendationKey? = null,
    @Json(name = "atMap") val atMap: TargetAtMap = TargetAtMap(),
    @Json(name = "recs") val recs: List<TargetRecommendationProduct>? = null
)

/**
 * The recommendation offer's key; criteria is the carousel title (e.g. "You may also like").
 */
data class TargetRecommendationKey(
    @Json(name = "criteria") val criteria: String? = null
)

data class TargetAtMap(
    @Json(name = "profile") val profile: TargetProfile = TargetProfile()
)

data class TargetProfile(
    @Json(name = "options") val options: List<TargetOption>? = null
)

data class TargetOption(
    @Json(name = "content") val content: TargetOptionContent? = null
)

data class TargetOptionContent(
    @Json(name = "items") val items: List<TargetRecommendationProduct?> = emptyList()
)
