/*
 * Runs a runtime permission request from a retained fragment and reports each permission's outcome
 * to a PermissionsCallback. Callers pass names and a callback to requestPermissions, which stores
 * them and sends the system request only if the fragment is added; otherwise onAttach sends it
 * later. The system result returns through onRequestPermissionsResult, which keeps only this
 * fragment's request code, checks for each name whether a rationale should be shown, and hands one
 * Permission per name to the callback. The stored names, callback and permissionChecking flag are
 * the state shared between these steps.
 */
package com.pelvarel.mobileapp.core.permissions

import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import timber.log.Timber

private const val PERMISSIONS_REQUEST_CODE = 42

/**
 * A simple fragment to:
 *
 *  - Ask for permissions (and persist this fragment while asking)
 */
class PermissionsFragment : Fragment() {

    //just hold the variables to be able to request permissions if it gets detached
    private var permissionsCallback: PermissionsCallback? = null
    private var permissions: Array<String>? = null

    /**
     * True once the system request has been sent for the stored permissions; onAttach checks it so
     * a reattach does not send the same request again.
     */
    private var permissionChecking: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        permissions?.let {
            if (!permissionChecking) {
                requestPermissions(it, permissionsCallback)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this instance, with its stored callback and permissions, across configuration
        // changes.
        retainInstance = true
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            //ask for if explanation is needed
            onRequestPermissionsResult(
                permissions, grantResults,
                BooleanArray(permissions.size) {
                   return@BooleanArray shouldShowRequestPermissionRationale(permissions[it])
               }
            )
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    internal fun requestPermissions(
        permissions: Array<String>,
        permissionsCallback: PermissionsCallback?
    ) {
        this.permissionsCallback = permissionsCallback
        this.permissions = permissions
        this.permissionChecking = false
        if (isAdded && !isDetached) {
            permissionChecking = true
            requestPermissions(permissions, PERMISSIONS_REQUEST_CODE)
        }
    }

    private fun onRequestPermissionsResult(
        permissionNames: Array<String>,
        grantResults: IntArray,
        shouldShow: BooleanArray
    ) {
        // The three arrays are read by a shared index; an empty result, as from an interrupted
        // request, sends no callbacks.
        permissionNames.forEachIndexed { index, permissionName ->
            Timber.v("onRequestPermissionsResult  %s", permissionName)
            permissionsCallback?.onReceivedPermissionResponse(
                Permission(
                    permissionNames[index],
                    grantResults[index] == PackageManager.PERMISSION_GRANTED,
                    shouldShow[index]
                )
            )
        }
    }

}
