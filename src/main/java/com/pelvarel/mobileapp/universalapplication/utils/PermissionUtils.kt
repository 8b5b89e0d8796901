package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Runtime-permission helpers.
 */
object PermissionUtils {

    /**
     * The system page of this app's settings, where the user can grant a permission that was
     * denied for good; null when no activity can show it.
     */
    @JvmStatic
    fun getPermissionsPageIntent(context: Context?): Intent? {
        context ?: return null
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return if (intent.resolveActivity(context.packageManager) != null) intent else null
    }
}
