// Stand-in for DecoView (com.hookedonplay:decoviewlib, not served by the registries): an arc chart
// view. Holds the added series, moves a series to an event's position after the event's delay and
// draws each series as an arc over the configured angles.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int totalAngle = 360;
    private int rotateAngle = 0;

    public DecoView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** The arc spans totalAngle degrees, rotated by rotateAngle (0 = starting at the bottom). */
    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /** Adds a series; returns its index for events. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    /** Moves the event's series to the event's end position once its delay has passed. */
    public void addEvent(final DecoEvent event) {
        postDelayed(() -> {
            if (event.getIndex() >= 0 && event.getIndex() < series.size()) {
                series.get(event.getIndex()).setPosition(event.getEndPosition());
                invalidate();
            }
        }, event.getDelay());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = 90 + rotateAngle + (360 - totalAngle) / 2f;
        for (SeriesItem item : series) {
            if (!item.isVisible()) continue;
            float range = item.getMaxValue() - item.getMinValue();
            float fraction = range <= 0 ? 0 : (item.getPosition() - item.getMinValue()) / range;
            float inset = item.getLineWidth() / 2;
            bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                    getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
            paint.setColor(item.getColor());
            paint.setStrokeWidth(item.getLineWidth());
            canvas.drawArc(bounds, start, totalAngle * fraction, false, paint);
        }
    }
}
