/*
 * Draws one output slot of a number pad: a bar along the bottom of a square and, once
 * setIsEntered(true) is called, a filled circle above it. init reads dp defaults and optional XML
 * radius and bar height, keeping the configured radius in baseRadius. measureSize stores the
 * square's side in width and recomputes the radius and centre that onDraw reads. setIsEntered
 * requests a redraw.
 */
package com.welsavel.pelvarel.launchlocator.reservations;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.pelvarel.mobileapp.R;

public class NumPadOutputView extends View {
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isEntered = false;
    private float barHeight;
    private float width;
    private float radius;
    /**
     * Configured radius; radius drops to 0 when there is no room and is restored from this value.
     */
    private float baseRadius;
    private float centerX;
    private float centerY;

    public NumPadOutputView(Context context) {
        super(context);
        init(context, null);
    }

    public NumPadOutputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumPadOutputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        final float BAR_WIDTH = 38;
        final float RADIUS = 15;
        final float BAR_HEIGHT = 2;

        width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BAR_WIDTH, dm);
        radius  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS, dm);
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BAR_HEIGHT, dm);

        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray tArray = theme.obtainStyledAttributes(attrs, R.styleable.NumPadOutput, 0, 0);

            // Index 0 is the radius and index 1 the bar height. The -1 default means a missing or
            // non-positive value keeps the dp default.
            int temp = tArray.getDimensionPixelSize(0, -1);
            radius = (temp > 0) ? temp : radius;

            temp = tArray.getDimensionPixelSize(1, -1);
            barHeight = (temp > 0) ? temp : barHeight;

            tArray.recycle();
        }

        baseRadius = radius;
        paintFill.setStrokeWidth(barHeight);
        paintFill.setColor(res.getColor(com.pelvarel.approved.R.color.primaryActiveColor));
        // The view's alpha at construction, scaled from 0 to 1 up to 0 to 255. It is applied after
        // setColor so the colour does not overwrite it.
        int alpha = (int)(getAlpha()*255);
        paintFill.setAlpha(alpha);
        paintFill.setStyle(Paint.Style.FILL);
    }

    public void setIsEntered(boolean _isEntered) {
        isEntered = _isEntered;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero radius marks too little room; then neither the circle nor the bar is drawn.
        if (radius <= 0) { return; }

        if (isEntered) {
            canvas.drawCircle(centerX, centerY, radius, paintFill);
        }

        // The bar lies on the bottom pixel row, y = width - 1, drawn with the bar-height stroke;
        // for width 76 it runs from x 0 to 75 at y 75.
        canvas.drawLine(0, width - 1, width - 1, width - 1, paintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // we need to force a square view
        int size; // The minimum chosen size (either height or width)
        // The smaller side and its mode decide the square, and equal sides use the height.
        if (wSize < hSize) {
            size = measureSize(MeasureSpec.getMode(widthMeasureSpec), wSize);
        } else {
            size = measureSize(MeasureSpec.getMode(heightMeasureSpec), hSize);
        }

        setMeasuredDimension(size, size);
    }

    private int measureSize(int specMode, int specSize) {
        // UNSPECIFIED returns the current width, which stays 38dp until an earlier measure changes
        // it. Other modes adopt the spec size.
        if (specMode == MeasureSpec.UNSPECIFIED) {
            specSize = (int) width;
        } else {
            width = specSize;
        }
        // The circle is centered in the space above the bar. Example: width 76 and bar 4 give
        // space 72 and center (37, 35). With under 2px of space the radius becomes 0, and a later
        // larger measure restores it.
        float spaceForCircle = width - barHeight;
        if (spaceForCircle < 2) { radius = 0; } else {
            radius = baseRadius;
            centerX = 0.5f*width - 1;
            centerY = 0.5f*spaceForCircle - 1;
        }

        return specSize;
    }
}
