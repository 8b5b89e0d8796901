// Stand-in for the Google Maps Android API: a map without map tiles. It keeps the camera, markers,
// padding and settings, and its view draws the markers' images where they fall (Web Mercator
// projection around the camera target) on a plain background. Camera moves are applied at once.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Context context;
    private final MapCanvas view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int padLeft, padTop, padRight, padBottom;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(Context context) {
        this.context = context;
        this.view = new MapCanvas(context);
    }

    View getView() { return view; }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        final Marker[] holder = new Marker[1];
        Marker marker = new Marker(options, new Runnable() {
            @Override
            public void run() { view.invalidate(); }
        }, new Runnable() {
            @Override
            public void run() {
                markers.remove(holder[0]);
                view.invalidate();
            }
        });
        holder[0] = marker;
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        Marker.detachAll(markers);
        markers.clear();
        view.invalidate();
    }

    public CameraPosition getCameraPosition() { return camera; }

    /** The markers on the map now (what it shows; read by the start and tests). */
    public List<Marker> getMarkers() { return new ArrayList<Marker>(markers); }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
        } else if (update.bounds != null) {
            // Before layout the view is 0 by 0, so the width and height fall back to 1 and the
            // zoom mostly ends at its floor of 2; the Maps library instead throws
            // IllegalStateException for a bounds update on a map that has no size yet.
            int w = Math.max(1, view.getWidth() - padLeft - padRight - 2 * update.padding);
            int h = Math.max(1, view.getHeight() - padTop - padBottom - 2 * update.padding);
            double x1 = worldX(update.bounds.southwest.longitude), x2 = worldX(update.bounds.northeast.longitude);
            double y1 = worldY(update.bounds.southwest.latitude), y2 = worldY(update.bounds.northeast.latitude);
            double dx = Math.max(Math.abs(x2 - x1), 1e-9), dy = Math.max(Math.abs(y2 - y1), 1e-9);
            double zoom = Math.log(Math.min(w / (dx * 256), h / (dy * 256))) / Math.log(2);
            camera = new CameraPosition(update.bounds.getCenter(), (float) Math.max(2, Math.min(21, zoom)), 0f, 0f);
        }
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) { animateCamera(update, 0, null); }

    /**
     * Here the camera moves and onFinish runs before this returns, and durationMs is ignored; the
     * Maps library animates and calls onFinish when the animation ends, or onCancel if it is
     * interrupted.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
        view.invalidate();
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    /** Needs a location permission, as the real map does (SecurityException otherwise). */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    /** With no tiles to fetch the map is loaded at once. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) callback.onMapLoaded();
    }

    private static double worldX(double lng) { return (lng + 180.0) / 360.0; }

    private static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * Tilt and bearing play no part in where a point lands; only the camera target and zoom place
     * it.
     */
    private float[] screen(LatLng p) {
        double scale = 256 * Math.pow(2, camera.zoom);
        float cx = padLeft + (view.getWidth() - padLeft - padRight) / 2f;
        float cy = padTop + (view.getHeight() - padTop - padBottom) / 2f;
        return new float[] {
            (float) (cx + (worldX(p.longitude) - worldX(camera.target.longitude)) * scale),
            (float) (cy + (worldY(p.latitude) - worldY(camera.target.latitude)) * scale)};
    }

    private Bitmap image(Marker m) {
        if (m.getIcon() == null) return null;
        if (m.getIcon().getBitmap() != null) return m.getIcon().getBitmap();
        return m.getIcon().getResourceId() == 0 ? null : BitmapFactory.decodeResource(context.getResources(), m.getIcon().getResourceId());
    }

    private final class MapCanvas extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapCanvas(Context context) { super(context); }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(233, 229, 220));
            for (Marker m : new ArrayList<Marker>(markers)) {
                float[] xy = screen(m.getPosition());
                Bitmap b = image(m);
                paint.setAlpha((int) (255 * m.getAlpha()));
                if (b != null) {
                    canvas.drawBitmap(b, xy[0] - b.getWidth() / 2f, xy[1] - b.getHeight(), paint);
                } else {
                    // A marker without an image shows as a red circle here, not as the default red
                    // pin of the Maps library.
                    paint.setColor(Color.RED);
                    canvas.drawCircle(xy[0], xy[1], 12, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP || markerClickListener == null) return true;
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker m = markers.get(i);
                float[] xy = screen(m.getPosition());
                Bitmap b = image(m);
                float w = b != null ? b.getWidth() : 24, h = b != null ? b.getHeight() : 24;
                if (event.getX() >= xy[0] - w / 2 && event.getX() <= xy[0] + w / 2 && event.getY() >= xy[1] - h && event.getY() <= xy[1]) {
                    // The listener's return value is ignored and nothing else follows, whereas the
                    // Maps library, on false or with no listener set, moves the camera to the
                    // marker and opens its info window.
                    markerClickListener.onMarkerClick(m);
                    performClick();
                    return true;
                }
            }
            return true;
        }

        @Override
        public boolean performClick() { return super.performClick(); }
    }
}
