// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, not served): only the members the legacy launch-locator store page calls. No map tiles are drawn; the map keeps its camera and markers in memory.
package com.mapbox.mapboxsdk.geometry;

public class LatLng {
    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
