// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, not served): only the members the legacy launch-locator store page calls. No map tiles are drawn; the map keeps its camera and markers in memory.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
