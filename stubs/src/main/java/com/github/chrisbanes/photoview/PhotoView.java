// Stand-in for PhotoView (com.github.chrisbanes.photoview): an ImageView that zooms with a pinch
// gesture, telling its OnScaleChangedListener each change.
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Handles only the pinch gesture. The library's PhotoView also pans, flings and zooms on a double
 * tap, and this stub ignores those gestures.
 */
public class PhotoView extends AppCompatImageView {
    private final PhotoViewAttacher attacher = new PhotoViewAttacher(this);
    private final ScaleGestureDetector detector;

    public PhotoView(Context context) { this(context, null); }

    public PhotoView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                attacher.setScale(attacher.getScale() * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    public PhotoViewAttacher getAttacher() { return attacher; }

    public float getScale() { return attacher.getScale(); }

    public float getMinimumScale() { return attacher.getMinimumScale(); }

    public float getMaximumScale() { return attacher.getMaximumScale(); }

    public void setScale(float scale) { attacher.setScale(scale, false); }

    public boolean isZoomable() { return attacher.isZoomable(); }

    public void setZoomable(boolean zoomable) { attacher.setZoomable(zoomable); }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) { attacher.listener = listener; }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (!attacher.isZoomable()) return super.onTouchEvent(event);
        detector.onTouchEvent(event);
        return detector.isInProgress() || event.getPointerCount() > 1 || super.onTouchEvent(event);
    }
}
