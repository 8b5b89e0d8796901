package com.welsavel.sdk.geofences;

import android.Manifest;
import android.content.Context;

import com.welsavel.sdk.utility.SdkUtils;

/** Extras of the geofence transition broadcasts, and small helpers of the geofence feature. */
public final class GeofenceUtils {

    public static final String EXTRA_TRANSITION_TYPE = "com.welsavel.sdk.geofences.extra.TRANSITION_TYPE";
    public static final String EXTRA_TRANSITION_TYPE_MESSAGE = "com.welsavel.sdk.geofences.extra.TRANSITION_TYPE_MESSAGE";
    public static final String EXTRA_TRIGGERING_LOCATION = "com.welsavel.sdk.geofences.extra.TRIGGERING_LOCATION";
    public static final String EXTRA_GEOFENCE_IDS = "com.welsavel.sdk.geofences.extra.GEOFENCE_IDS";
    public static final String EXTRA_GEOFENCE_STATUS_CODE = "com.welsavel.sdk.geofences.extra.GEOFENCE_STATUS_CODE";
    public static final String EXTRA_GEOFENCE_STATUS = "com.welsavel.sdk.geofences.extra.GEOFENCE_STATUS";

    private GeofenceUtils() {
    }

    /** Fine or coarse location is granted. */
    public static boolean hasLocationPermissions(Context context) {
        return SdkUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || SdkUtils.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The number in the string, or the default when it is empty or no number. */
    public static double safeDoubleValueOf(String value, double defaultValue) {
        if (SdkUtils.isNullOrEmpty(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
