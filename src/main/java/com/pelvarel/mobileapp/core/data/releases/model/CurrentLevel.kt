/*
 * Serializable pair of a level's minimum value and title, both nullable.
 */
package com.pelvarel.mobileapp.core.data.releases.model

import kotlinx.serialization.Serializable

@Serializable
data class CurrentLevel(
    val minValue: String?,
    val title: String?,
)
