package com.welsavel.pelvarel.utils.network;

import android.content.Context;
import android.location.LocationManager;

import com.welsavel.pelvarel.WelsaVel;

/**
 * Whether the device's location services are on, for the info packet's locationServices field.
 */
final class LocationServicesUtils {

    private LocationServicesUtils() {
    }

    static boolean isLocationServiceIsEnabled() {
        LocationManager lm = (LocationManager) WelsaVel.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
