// Stand-in for the Google Maps Android API: makes camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * These work at any time here, while the Maps library throws until maps have been initialized.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) { return new CameraUpdate(position, null, 0); }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) { return new CameraUpdate(new CameraPosition(target, zoom, 0, 0), null, 0); }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) { return new CameraUpdate(null, bounds, padding); }
}
