/*
 * Draws one square number-pad key: an outlined rectangle with a label centred inside it. init sets
 * dp defaults, which XML attributes can override for label, text size and colour. onMeasure forces
 * a square and, through adjustSize, stores the key size and rectangle corners that onDraw reads,
 * so a measure pass must run before drawing shows a box.
 */
package com.welsavel.pelvarel.launchlocator.reservations;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.pelvarel.mobileapp.R;
import com.welsavel.pelvarel.WelsaVel;

public class NumPadKeyView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int strokeWidth;
    private int textSize;
    /**
     * Side length in pixels; starts at 18dp and is replaced by the measured size in adjustSize,
     * and onDraw derives the label centre from it.
     */
    private int keySize;
    private float left = 0, right;
    private float top = 0, bottom;
    private String text = null;

    public NumPadKeyView(Context context) {
        super(context);
        init(context, null);
    }

    public NumPadKeyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumPadKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        final float STROKE_WIDTH = 2;
        final float TEXT_SIZE = 30;
        final float KEY_SIZE = 18;
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE, dm);
        keySize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, KEY_SIZE, dm);

        text = "backspace";
        int clr = Color.WHITE;
        // The view's alpha when init runs, 0 to 1, scaled to a paint alpha of 0 to 255; for
        // example 0.5 gives 127.
        int alpha = (int)(getAlpha()*255);

        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray tArray = theme.obtainStyledAttributes(attrs, R.styleable.NumPadKey, 0, 0);
            String s = tArray.getString(0);
            text = (s != null) ? s : text;

            // The -1 default means a missing or non-positive size keeps the 30dp default.
            int temp = tArray.getDimensionPixelSize(1, -1);
            textSize = (temp > 0) ? temp : textSize;

            clr = tArray.getColor(2, clr);

            // The indices 0, 1 and 2 are positions in the NumPadKey styleable array.
            tArray.recycle();
        }

        paint.setColor(clr);
        paint.setStrokeWidth(strokeWidth);
        // setAlpha must come after setColor, because setColor replaces the alpha as well.
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.STROKE);

        paintText.setColor(clr);
        paintText.setStrokeWidth(10);
        paintText.setAlpha(alpha);
        paintText.setTextSize(textSize);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTypeface(WelsaVel.getDefaultTypeFace());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Center the text vertically using its measured bounds.
        Rect bounds = new Rect();
        paintText.getTextBounds(text, 0, text.length(), bounds);
        // Horizontal centre of the key; keySize 100 gives 49. It doubles as the vertical centre
        // because the view is square.
        float cX = 0.5f * keySize - 1;
        // With a 20px-high label and keySize 100 the baseline lands at 59, so the glyphs span
        // about 39 to 59.
        float cY = cX + 0.5f * bounds.height();

        canvas.drawRect(left, top, right, bottom, paint);
        canvas.drawText(text, cX, cY, paintText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // we need to force a square view
        int size; // The minimum chosen size (either height or width)
        // The smaller side and its measure-spec mode decide the square, and a tie uses the height.
        // Example: width 120 EXACTLY and height 200 AT_MOST give a 120px square.
        if (wSize < hSize) {
            size = adjustSize(MeasureSpec.getMode(widthMeasureSpec), wSize);
        } else {
            size = adjustSize(MeasureSpec.getMode(heightMeasureSpec), hSize);
        }

        setMeasuredDimension(size, size);
    }

    /**
     * UNSPECIFIED keeps the stored key size; any other mode makes the spec size the key size and
     * ends the outline at size - 1, the last pixel index.
     */
    private int adjustSize(int specMode, int specSize) {
        if (specMode == MeasureSpec.UNSPECIFIED) {
            right = keySize;
            bottom = keySize;
            return keySize;
        } else {
            right = specSize - 1;
            bottom = specSize - 1;
            keySize = specSize;
            return specSize;
        }
    }
}
