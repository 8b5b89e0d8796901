package com.pelvarel.mobileapp.core.permissions

/**
 * Receives PermissionsFragment's result for each requested permission.
 */
interface PermissionsCallback {
    fun onReceivedPermissionResponse(permission: Permission)
}
