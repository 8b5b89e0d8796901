/*
 * Obtains the device location through the fused location provider and reports the outcome to an
 * OnLocationResultCallback. getLastLocation first creates the shared client and then asks for the
 * fine permission. When it is granted, the flow either fetches a location directly or first runs a
 * location settings check. If the check needs the user to resolve something, it listens on the
 * activity's result observable and then opens the system resolution dialog. A successful result
 * continues into the same location fetch. One lazily created client is shared by every call on the
 * singleton, and all results arrive on the main thread or on the activity's listeners.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.pelvarel.mobileapp.core.permissions.PermissionsManager
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import timber.log.Timber

/**
 * Single shared instance from getInstance. The fused client is created once, from the
 * application context of the first activity passed in, and reused after that.
 */
class LocationUtils private constructor() {

    /**
     * Null until initializeFusedLocationProvider runs; requestLastLocationImmediate initializes it
     * itself, so that method also works when called directly.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null

    companion object {
        const val REQUEST_LOCATION_SETTINGS = 3
        /**
         * Request code passed to startResolutionForResult and matched again in
         * subscribeToActivityResult to pick out the settings dialog's result.
         */
        const val REQUEST_CHECK_SETTINGS = 865

        /**
         * Milliseconds, as LocationRequest expects: 10 s between updates, with 5 s as the fastest
         * rate accepted. The same values feed the settings check and the one-off update request,
         * so the checked settings match what is requested.
         */
        private const val INTERVAL = 10000
        private const val FASTEST_INTERVAL = 5000
        private const val PRIORITY = LocationRequest.PRIORITY_HIGH_ACCURACY
        private var locationUtilsInstance: LocationUtils? = null

        /**
         * Created on the first call; every later call returns that same instance and therefore the
         * same fused client.
         */
        fun getInstance(): LocationUtils {
            if (locationUtilsInstance == null) {
                locationUtilsInstance = LocationUtils()
            }
            return locationUtilsInstance as LocationUtils
        }

        /**
         * True only when the fine permission is granted.
         */
        fun haveLocationPermissions(context: Context): Boolean {
            var fineLocation = PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    )
            return fineLocation
        }
    }

    /**
     * onPermissionDenied covers a plain permission denial, a cancelled settings dialog and a
     * caught SecurityException; onPermissionDeniedForever is reported only from the permission
     * prompt.
     */
    interface OnLocationResultCallback {
        fun onLocationReceived(location: Location)
        fun onPermissionDenied()
        fun onPermissionDeniedForever()
        fun onError(message: String)
    }

    /**
     * If user is authorized to request location updates: gets last location from fusedLocationProviderClient,
     * falling back to a single location update when no last location is known.
     */
    @SuppressLint("MissingPermission")
    fun requestLastLocationImmediate(
            baseActivity: BaseActivity,
            onLocationResultCallback: LocationUtils.OnLocationResultCallback
    ) {
        // Checked before any provider call, so without the permission the callback hears
        // onPermissionDenied and no prompt is shown.
        if (haveLocationPermissions(baseActivity)) {
            try {
                initializeFusedLocationProvider(baseActivity)
                fusedLocationClient?.let { locationProviderClient ->
                    locationProviderClient.lastLocation.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { location ->
                        location?.let {
                            onLocationResultCallback.onLocationReceived(location)
                        } ?: run {
                            // The listener runs on the main-thread executor, so this is normally
                            // the main looper and updates are delivered there; if it is null, no
                            // update is requested and nothing is reported.
                            val looper = Looper.myLooper()
                            if (looper != null) {
                                val locationCallback = object : LocationCallback() {
                                    override fun onLocationResult(locationResult: LocationResult) {
                                        onLocationResultCallback.onLocationReceived(locationResult.lastLocation)
                                        // Removing the callback after the first result turns the
                                        // request into a single update; without it, updates would
                                        // keep arriving at the 10 s interval.
                                        locationProviderClient.removeLocationUpdates(this)
                                    }
                                }
                                locationProviderClient.requestLocationUpdates(
                                        getLocationRequest(INTERVAL, FASTEST_INTERVAL, PRIORITY),
                                        locationCallback,
                                        looper)
                            }
                        }
                    }.addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                        // A failure with a null message is reported with the exception's description.
                        onLocationResultCallback.onError(it.message ?: it.toString())
                    }
                }
            } catch (se: SecurityException) {
                Timber.e(
                        "Location permission needs to be granted: %s",
                        se.message)
                onLocationResultCallback.onPermissionDenied()
            }

        } else {
            onLocationResultCallback.onPermissionDenied()
        }
    }

    @SuppressLint("MissingPermission")
    fun getLastLocation(
            activity: BaseActivity,
            shouldCheckSettings: Boolean,
            onLocationResultCallback: OnLocationResultCallback
    ) {
        // The client is created before the permission prompt, so it already exists when the grant
        // leads to a location fetch.
        initializeFusedLocationProvider(activity)
        requestPermissions(activity, shouldCheckSettings, onLocationResultCallback)
    }

    private fun requestPermissions(
            activity: BaseActivity,
            shouldCheckSettings: Boolean,
            callback: OnLocationResultCallback
    ) {
        // Only the fine permission is requested, and the lambda receives the outcome for it.
        PermissionsManager().requestEach(activity,
                {
                    when {
                        it.granted -> {
                            if (shouldCheckSettings) {
                                checkSettings(activity, callback)
                            } else {
                                requestLastLocationImmediate(activity, callback)
                            }
                        }
                        // A denial that still allows a rationale is reported as recoverable; any
                        // other non-granted result is reported as permanent.
                        it.shouldShowRequestPermissionRationale -> callback.onPermissionDenied()
                        else -> callback.onPermissionDeniedForever()
                    }
                },
                Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun checkSettings(activity: BaseActivity, callback: OnLocationResultCallback) {
        // Uses the same request parameters as the single update in requestLastLocationImmediate.
        val locationSettingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(getLocationRequest(INTERVAL, FASTEST_INTERVAL, PRIORITY))
                .build()

        val settingsClient: SettingsClient = LocationServices.getSettingsClient(activity)

        val task: Task<LocationSettingsResponse> =
                settingsClient.checkLocationSettings(locationSettingsRequest)

        // Listeners registered with the activity are removed by the Tasks API when that activity
        // stops, so they do not fire into a stopped screen.
        task.addOnSuccessListener(activity) {
            requestLastLocationImmediate(activity, callback)
        }

        task.addOnFailureListener(activity) { e ->
            val statusCode = (e as ApiException).statusCode
            if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    // The observer is attached before the dialog starts, so it is already
                    // listening when the dialog's result comes back.
                    subscribeToActivityResult(activity, callback)
                    val resolvable: ResolvableApiException = e as ResolvableApiException
                    // Opens the system dialog; its result returns through the activity under
                    // REQUEST_CHECK_SETTINGS.
                    resolvable.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS)
                } catch (sendEx: IntentSender.SendIntentException) {
                    callback.onError(sendEx.message ?: sendEx.toString())
                }
            }
        }
    }

    private fun subscribeToActivityResult(
            activity: BaseActivity,
            callback: OnLocationResultCallback
    ) {
        // The observer is tied to the activity's lifecycle and ignores other request codes. Any
        // result other than RESULT_OK, such as the user cancelling, is reported as
        // onPermissionDenied. If the observable is null, nothing is subscribed.
        activity.getActivityResultObservable()?.observe(
                activity,
                Observer { intentData ->
                    if (intentData.requestCode == REQUEST_CHECK_SETTINGS) {
                        if (intentData.resultCode == Activity.RESULT_OK) {
                            requestLastLocationImmediate(activity, callback)
                        } else {
                            callback.onPermissionDenied()
                        }
                    }
                }
        )
    }

    private fun initializeFusedLocationProvider(activity: BaseActivity) {
        if (fusedLocationClient == null) {
            // The application context is used so that the shared client does not hold on to the
            // activity it was created from.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity.applicationContext)
        }
    }

    /**
     * Converts the Int millisecond values to Long; for example, INTERVAL 10000 becomes an interval
     * of 10000L.
     */
    fun getLocationRequest(interval: Int, fastestInterval: Int, priority: Int): LocationRequest {
        val locationRequest: LocationRequest = LocationRequest.create()
        locationRequest.interval = interval.toLong()
        locationRequest.fastestInterval = fastestInterval.toLong()
        locationRequest.priority = priority
        return locationRequest
    }
}
