// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, not served): only the members the legacy launch-locator store page calls. No map tiles are drawn; the map keeps its camera and markers in memory.
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** A camera move to the given position. */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }

    public static class CameraUpdate {
        public final CameraPosition position;

        CameraUpdate(CameraPosition position) {
            this.position = position;
        }
    }
}
