// Stand-in for PhotoView (com.github.chrisbanes.photoview): holds a PhotoView's zoom state and
// applies it to the view (scale around the focus point), within minimumScale..maximumScale.
package com.github.chrisbanes.photoview;

public class PhotoViewAttacher {
    private final PhotoView view;
    private float minimumScale = 1f;
    private float maximumScale = 3f;
    private float scale = 1f;
    private boolean zoomable = true;
    OnScaleChangedListener listener;

    PhotoViewAttacher(PhotoView view) { this.view = view; }

    public float getScale() { return scale; }

    public float getMinimumScale() { return minimumScale; }

    public float getMaximumScale() { return maximumScale; }

    public boolean isZoomable() { return zoomable; }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) setScale(minimumScale, false);
    }

    /**
     * The animate flag is ignored, and the focus is always the centre of the view.
     */
    public void setScale(float newScale, boolean animate) { setScale(newScale, view.getWidth() / 2f, view.getHeight() / 2f); }

    void setScale(float newScale, float focusX, float focusY) {
        // Out-of-range scales are clamped here, whereas the library's attacher throws
        // IllegalArgumentException.
        float clamped = Math.max(minimumScale, Math.min(maximumScale, newScale));
        if (clamped == scale) return;
        float factor = clamped / scale;
        scale = clamped;
        view.setPivotX(focusX);
        view.setPivotY(focusY);
        view.setScaleX(clamped);
        view.setScaleY(clamped);
        if (listener != null) listener.onScaleChange(factor, focusX, focusY);
    }
}
