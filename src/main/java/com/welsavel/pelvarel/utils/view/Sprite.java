/*
 * Plays a frame animation from a single sprite-sheet bitmap laid out in rows and columns, all read
 * from XML attributes. A repeating ValueAnimator runs over the frame indices. Each change of its
 * integer value advances a row and column cursor and posts a redraw. onDraw then copies that cell
 * of the sheet into a one-frame-sized area. The bitmap is released on detach and decoded again on
 * attach.
 */
package com.welsavel.pelvarel.utils.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pelvarel.mobileapp.R;

/**
 * This view will manage Animating frames from the src resource!
 * To use, please specify a drawable as a resource. Specify the number of frames
 * in the drawable as well as the duration to complete one run through the animation.
 * The src drawable can be layed out as row by columns.
 */
public class Sprite extends View {
    private int numFrames = 0,
            frameWidth = 0,
            numCols = 0,
            numRows = 0,
            frameHeight = 0,
            currentFrame = 0,
            currentCol = 0,
            currentRow = 0,
            duration = 1000,
            srcId;
    private Bitmap srcBitmap = null;
    private ValueAnimator vAnime = null;
    private Paint paint;
    private Rect frameRect;
    private boolean willStartImmediately = false;

    public Sprite(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public Sprite(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        initWithSpriteAttributes(ctx, attrs, defStyleAttr);
    }

    private void initWithSpriteAttributes(Context ctx, AttributeSet attrs, int defStyleAttr) {
        // Requires the Sprite styleable attributes; a missing drawable or a frame count of zero or
        // less throws IllegalArgumentException.
        TypedArray a = ctx.getTheme().obtainStyledAttributes(attrs, R.styleable.Sprite, defStyleAttr, 0);
        willStartImmediately = a.getBoolean(R.styleable.Sprite_startImmediately, willStartImmediately);
        numFrames = a.getInteger(R.styleable.Sprite_numOfFrames, 0);
        srcId = a.getResourceId(R.styleable.Sprite_drawable, 0);

        /**
         * Invoke Error if the resource id or the num_frames is not provided.
         */
        if (srcId == 0 || numFrames <= 0) {
            throw new IllegalArgumentException();
        }

        duration = a.getInt(R.styleable.Sprite_duration, duration);
        srcBitmap = BitmapFactory.decodeResource(ctx.getResources(), srcId);

        if (srcBitmap == null) {
            throw new IllegalArgumentException("Unable to decode src bitmap");
        }

        // Rows are the ceiling of frames over columns: 10 frames in 4 columns gives 10/4 = 2 plus
        // 1 for the partial row, so 3 rows.
        numCols = a.getInt(R.styleable.Sprite_numberOfColumns, 1);

        final int lastRowColCount = numFrames % numCols;
        numRows = numFrames / numCols;

        if (lastRowColCount > 0) {
            ++numRows;
        }

        // A 400 by 300 sheet with 4 columns and 3 rows gives 100 by 100 frames; any remainder
        // pixels are ignored.
        frameWidth = srcBitmap.getWidth() / numCols;
        frameHeight = srcBitmap.getHeight() / numRows;
        frameRect = new Rect(0, 0, frameWidth, frameHeight);

        if (srcBitmap.getWidth() < (numCols * frameWidth) ||
                srcBitmap.getHeight() < (numRows * frameHeight)) {
            throw new IllegalArgumentException("Invalid values for numberOfColumns or num_frames for the given src bitmap");
        }

        paint = new Paint();
        // One animator cycle walks 0 to numFrames-1 linearly over duration milliseconds (1000 by
        // default) and restarts forever.
        vAnime = new ValueAnimator();
        vAnime.addUpdateListener(animeCB);
        vAnime.setIntValues(0, numFrames - 1);
        vAnime.setInterpolator(new LinearInterpolator());
        vAnime.setRepeatCount(ValueAnimator.INFINITE);
        vAnime.setRepeatMode(ValueAnimator.RESTART);
        vAnime.setDuration(duration);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widMeasure, int heightMeasure) {
        // Once the bitmap is loaded, the view always measures as exactly one frame and ignores the
        // parent's measure specs.
        if (srcBitmap == null) {
            super.onMeasure(widMeasure, heightMeasure);
        } else {
            this.setMeasuredDimension(
                    frameWidth,
                    frameHeight);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decodes the bitmap again after a previous detach recycled it, so the view can be
        // reattached.
        if (srcBitmap == null) {
            srcBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), srcId);
        }
        if (willStartImmediately) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();

        // The animator is stopped first so no update draws from the bitmap after it is recycled.
        srcBitmap.recycle();
        srcBitmap = null;
    }

    public void stop() {
        if (vAnime != null) {
            vAnime.cancel();
        }
    }

    public void start() {
        if (vAnime != null) {
            vAnime.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Picks the current cell in the sheet and scales it into frameRect at the view's origin.
        final int left = currentCol * frameWidth;
        final int right = left + frameWidth;
        final int top = currentRow * frameHeight;
        final int bottom = top + frameHeight;
        Rect src = new Rect(left, top, right, bottom);
        canvas.drawBitmap(srcBitmap, src, frameRect, paint);
    }


    /**
     * Moves the cursor in reading order. With 4 columns, stepping from column 3 of row 0 wraps to
     * column 0 of row 1. Once currentFrame reaches numFrames, for example 10, everything resets to
     * frame 0. Reading order skips the empty cells of a partial last row.
     */
    private void increment() {
        ++currentCol;
        ++currentFrame;

        if (currentCol >= numCols) {
            currentCol = 0;
            ++currentRow;
        }

        if (currentFrame >= numFrames) {
            currentFrame = currentRow = currentCol = 0;
        }
    }

    private final ValueAnimator.AnimatorUpdateListener animeCB = new ValueAnimator.AnimatorUpdateListener() {
        int lastValue = -1;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final int val = (Integer) animation.getAnimatedValue();
            // The animator fires many times per integer value; only a change of value advances one
            // frame, and the redraw is posted to the view's thread.
            if (val != lastValue) {
                lastValue = val;
                increment();
                post(doInvalidate);
            }
        }
    };

    private final Runnable doInvalidate = new Runnable() {
        @Override
        public void run() {
            Sprite.this.invalidate();
        }
    };
}
