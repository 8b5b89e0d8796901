/*
 * A GestureDetector gets every touch and accepts only a fast, nearly horizontal rightward fling.
 * That fling calls doRevealBackgroundAnimation once, which shrinks the veil's width to 0. The
 * foreground is removed when the animation starts; the veil is removed and the optional callback
 * runs when it ends. setIsRevealed(true) skips the animation and the callback.
 */
package com.welsavel.pelvarel.launchlocator.reservations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.WelsaVel;

/**
 * This view shows a foreground text over a background access code and provides a
 * "swipe mechanism" which removes the foreground text and animates a veil away to
 * reveal the background text.
 */
public class SwipeRevealView extends FrameLayout {
    private final static int SWIPE_MIN_DISTANCE = 120;
    private final static int SWIPE_MAX_OFF_PATH = 250;
    private final static int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Pixel versions of the dp thresholds; as static fields, the density of the most recently
     * constructed instance sets them for all instances.
     */
    private static int REL_SWIPE_MIN_DISTANCE;
    private static int REL_SWIPE_MAX_OFF_PATH;
    private static int REL_SWIPE_THRESHOLD_VELOCITY;
    private TextView foregroundView;
    private TextView backgroundView;
    private View veilView;
    private boolean isRevealed = false;
    private Runnable onRevalCB = null;
    private GestureDetector gestureDetector;

    public SwipeRevealView(Context context) {
        super(context);
        init(context);
    }

    public SwipeRevealView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, onGestureCB);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float dpi = dm.densityDpi;
        // Converts dp to pixels through densityDpi/160; at 320 dpi the limits are 240px, 500px and
        // 400px per second.
        REL_SWIPE_MIN_DISTANCE = (int)(dpi*SWIPE_MIN_DISTANCE/160);
        REL_SWIPE_MAX_OFF_PATH = (int)(dpi*SWIPE_MAX_OFF_PATH/160);
        REL_SWIPE_THRESHOLD_VELOCITY = (int)(dpi*SWIPE_THRESHOLD_VELOCITY/160);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_swipe_reveal, this, true);
        backgroundView = (TextView) v.findViewById(R.id.backgroundView);
        backgroundView.setTypeface(WelsaVel.getDefaultTypeFace());
        foregroundView = (TextView) v.findViewById(R.id.foregroundView);
        foregroundView.setTypeface(WelsaVel.getDefaultTypeFace());
        veilView = v.findViewById(R.id.veilView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Because onDown returns true, the press is consumed here and the later move and up events
        // keep arriving, which lets onFling fire.
        return (gestureDetector.onTouchEvent(e) ? true : super.onTouchEvent(e));
    }

    public void setOnReveal(Runnable runnable) { onRevalCB = runnable; }
    public void setAccessCode(CharSequence text) { backgroundView.setText(text); }
    public void setAccessCode(int resId) { backgroundView.setText(resId); }

    /**
     * @param dp font size in dp.
     */
    public void setAccessCodeTextSize(int dp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts to whole pixels and sets the size in PX units; 15dp at density 1.5 gives 22px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
        backgroundView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setIsRevealed(boolean _isRevealed){
        // Views are removed only on a change from false to true. Setting false later does not add
        // them back.
        if (!isRevealed && _isRevealed) {
            removeView(foregroundView);
            removeView(veilView);
        }
        isRevealed = _isRevealed;
    }

    private void doRevealBackgroundAnimation() {
        if (!isRevealed) {
            // Setting the flag before starting means further flings never start a second
            // animation.
            isRevealed = true;
            getRevealAnimator().start();
        }
    }

    private ValueAnimator getRevealAnimator() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The veil always shrinks from 300dp, whatever its current width; at density 2 that is
        // 600px, reaching 300px halfway through the 300ms linear run.
        final int widthStart = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, dm);
        ValueAnimator animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.setFloatValues(1, 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float val = (Float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams lp = veilView.getLayoutParams();
                lp.width = (int) (widthStart * val);
                veilView.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                removeView(foregroundView);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                removeView(veilView);
                // The callback runs only after the veil has been removed.
                if (onRevalCB != null) { onRevalCB.run(); }
            }
        });
        return animator;
    }

    private final GestureDetector.SimpleOnGestureListener onGestureCB = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) { return true; }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (Math.abs(e1.getY() - e2.getY()) > REL_SWIPE_MAX_OFF_PATH) {
                // the swipe strayed too far vertically.
                return false;
            }

            // Only left-to-right flings count: the end must lie more than the minimum distance
            // right of the start, and the horizontal speed must exceed the threshold. At 160 dpi,
            // a 150px rightward fling at 300px per second reveals; the same fling leftward does
            // not.
            if (e2.getX() - e1.getX() > REL_SWIPE_MIN_DISTANCE && Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
                doRevealBackgroundAnimation();
                return true;
            }

            return false;
        }
    };
}
