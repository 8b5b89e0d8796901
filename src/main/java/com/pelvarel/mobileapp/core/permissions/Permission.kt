package com.pelvarel.mobileapp.core.permissions

/**
 * The user's answer for one runtime permission: whether it was granted, and whether the app
 * should show a rationale before asking again (false after "don't ask again").
 */
data class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean
)
