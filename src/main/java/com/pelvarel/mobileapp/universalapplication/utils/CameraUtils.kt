/*
 * Requests the camera runtime permission through PermissionsManager and reports the outcome
 * through a callback. getCamera starts the request; a granted result is checked again with
 * checkSelfPermission before onPermissionAllow runs, a denial that still warrants a rationale maps
 * to onPermissionDenied, and any other denial maps to onPermissionDeniedForever. One lazily
 * created instance is shared through the companion's instance property.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.core.permissions.Permission
import com.pelvarel.mobileapp.core.permissions.PermissionsManager
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import timber.log.Timber

class CameraUtils private constructor() {
    interface OnCameraResultCallback {
        fun onPermissionAllow()
        fun onPermissionDenied()
        fun onPermissionDeniedForever()
        fun onError(error: String)
    }

    fun getCamera(activity: BaseActivity, onCameraResultCallback: OnCameraResultCallback) {
        requestPermissions(activity, onCameraResultCallback)
    }

    @Suppress("NestedBlockDepth")
    private fun requestCameraImmediate(
        activity: BaseActivity,
        onCameraResultCallback: OnCameraResultCallback
    ) {
        // The grant is re-checked against the system, and a SecurityException thrown by the
        // caller's onPermissionAllow is logged and turned into onPermissionDenied.
        if (haveCameraPermissions(activity)) {
            try {
                onCameraResultCallback.onPermissionAllow()
            } catch (e: SecurityException) {
                Timber.e("Camera permission needs to be granted: %s", e.message)
                onCameraResultCallback.onPermissionDenied()
            }
        } else {
            onCameraResultCallback.onPermissionDenied()
        }
    }

    private fun requestPermissions(
        activity: BaseActivity,
        onCameraResultCallback: OnCameraResultCallback
    ) {
        // A denial with shouldShowRequestPermissionRationale false is treated as the user having
        // chosen not to be asked again.
        PermissionsManager().requestEach(activity, { permission: Permission ->
            if (permission.granted) {
                requestCameraImmediate(activity, onCameraResultCallback)
            } else if (permission.shouldShowRequestPermissionRationale) {
                onCameraResultCallback.onPermissionDenied()
            } else {
                onCameraResultCallback.onPermissionDeniedForever()
            }
        }, Manifest.permission.CAMERA)
    }

    companion object {
        private var cameraUtilsInstance: CameraUtils? = null

        /**
         * Creates the instance on first read and returns the same one afterwards; the class holds
         * no fields, so nothing carries over between requests.
         */
        val instance: CameraUtils
            get() {
                if (cameraUtilsInstance == null) {
                    cameraUtilsInstance = CameraUtils()
                }
                return cameraUtilsInstance as CameraUtils
            }

        /**
         * Lives in the companion so it can be checked without going through instance.
         */
        fun haveCameraPermissions(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
