/*
 * Holds one earn-points activity record as an immutable data class with no logic of its own beyond
 * the equals, hashCode, toString, copy and componentN members Kotlin generates from its
 * properties.
 */
package com.pelvarel.mobileapp.webservice.models

/**
 * Every property is nullable with no default, so a constructor call must pass all of them and
 * readers must handle null on each; values typed Any? need a cast before use.
 */
data class UserEarnPointsActivitiesExtendedWS(
    val action_tags: Any?,
    val activity_channel_id: String?,
    val activity_channel_name: String?,
    val activity_id: String?,
    val base_extra_data: BaseExtraDataWS?,
    val base_num_points: String?,
    val campaigns: List<Any?>?,
    val category_id: String?,
    val category_name: String?,
    val date_end: Int?,
    val date_start: Int?,
    val date_awarded: Int?,
    val date_created: Int?,
    val description: String?,
    val extra_data: Any?,
    val freq_cap: String?,
    val freq_num_required_attempts: Any?,
    val freq_period_id: String?,
    val freq_period_name: String?,
    val id: Int?,
    val image: String?,
    val is_hidden_by_tier: Boolean?,
    val is_locked_by_tier: Boolean?,
    val min_tier_id: Any?,
    val name: String?,
    val num_points: Int?,
    val points_on_click: Boolean?,
    val public_description: String?,
    val public_title: String?,
    val redirect_url: String?,
    val show_as_locked_by_tier: Boolean?,
    val title: String?,
    val type_id: String?,
    val type_name: String?
)
