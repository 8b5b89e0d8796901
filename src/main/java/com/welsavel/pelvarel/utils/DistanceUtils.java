/*
 * Converts the straight-line distance between two coordinates from meters into miles.
 */
package com.welsavel.pelvarel.utils;

import android.location.Location;

public class DistanceUtils {
    final static double METER_IN_MILE = 0.00062137D;

    /**
     * Parameters run lat1, lat2, lon1, lon2, and are reordered for distanceBetween, which takes
     * lat1, lon1, lat2, lon2.
     */
    public static double distance(double lat1, double lat2, double lon1, double lon2) {
        float[] result = {0.0F};
        Location.distanceBetween(lat1, lon1, lat2, lon2, result);
        return METER_IN_MILE * result[0];
    }
}
