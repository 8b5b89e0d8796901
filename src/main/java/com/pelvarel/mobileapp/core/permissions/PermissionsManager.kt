/*
 * Checks runtime permissions for an activity and reports each result through one LiveData. Granted
 * permissions are posted at once, and the rest go to a headless fragment whose callback posts each
 * response. Each requestEach call replaces the activity's earlier observers with the given one.
 */
package com.pelvarel.mobileapp.core.permissions

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

@SuppressLint("WrongConstant")
class PermissionsManager {

    val status: MutableLiveData<Permission> by lazy { MutableLiveData<Permission>() }

    fun requestEach(activity: AppCompatActivity, observer: Observer<Permission>, vararg permissions: String) {
        // Removing this activity's observers first keeps repeated calls from stacking observers.
        status.removeObservers(activity)
        status.observe(activity, observer)
        val requestedPermissions = mutableListOf<String>()
        permissions.forEach {
            // Already granted permissions are posted right away. If the activity is not yet
            // started, LiveData delivers only the last posted value.
            when (PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(activity, it)) {
                false -> requestedPermissions.add(it)
                else -> status.value = Permission(it, true, false)
            }
        }
        if (requestedPermissions.isNotEmpty()) {
            // Reuses the fragment tagged PermissionsFragment or adds one; commitAllowingStateLoss
            // avoids an exception when the activity's state is already saved.
            val fragment: PermissionsFragment? = activity.supportFragmentManager.findFragmentByTag("PermissionsFragment") as PermissionsFragment?
                    ?: run {
                        PermissionsFragment().also {
                            activity.supportFragmentManager
                                    .beginTransaction()
                                    .add(it, "PermissionsFragment")
                                    .commitAllowingStateLoss()
                        }
                    }
            fragment?.requestPermissions(requestedPermissions.toTypedArray(), object : PermissionsCallback {
                override fun onReceivedPermissionResponse(permission: Permission) {
                    status.value = permission
                }
            })
        }
    }
}
