// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, not served): only the members the legacy launch-locator store page calls. No map tiles are drawn; the map keeps its camera and markers in memory.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
