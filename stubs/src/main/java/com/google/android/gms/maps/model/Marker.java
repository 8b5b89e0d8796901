// Stand-in for the Google Maps Android API (maps.model): a marker on a GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {
    private final Runnable onChange;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private float alpha;
    private Object tag;
    private boolean removed;
    private final Runnable onRemove;

    public Marker(MarkerOptions options, Runnable onChange, Runnable onRemove) {
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.alpha = options.alpha;
        this.onChange = onChange;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() { return position; }

    /**
     * No setter here checks the thread, while the Maps library throws IllegalStateException when a
     * marker is changed off the main thread.
     */
    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) {
        if (removed) throw new IllegalArgumentException("Unmanaged descriptor");
        this.icon = icon;
        onChange.run();
    }

    public String getTitle() { return title; }

    public float getAlpha() { return alpha; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    public boolean isRemoved() { return removed; }

    public void remove() {
        if (removed) return;
        removed = true;
        onRemove.run();
    }

    void detach() { removed = true; }

    public static void detachAll(Iterable<Marker> markers) {
        for (Marker m : markers) m.detach();
    }
}
