// Stand-in for the Google Maps Android API (maps.model): a latitude/longitude rectangle.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * There is no check here; the Maps library throws IllegalArgumentException when the southwest
     * latitude exceeds the northeast latitude.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public boolean contains(LatLng p) {
        return p.latitude >= southwest.latitude && p.latitude <= northeast.latitude
                && p.longitude >= Math.min(southwest.longitude, northeast.longitude)
                && p.longitude <= Math.max(southwest.longitude, northeast.longitude);
    }
}
