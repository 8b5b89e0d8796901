// Stand-in for ShimmerLayout (io.supercharge.shimmerlayout; io.supercharge:shimmerlayout:2.1.0 is on
// Maven Central but not in the build's dependencies or local cache): a FrameLayout that, while
// animating, sweeps a tilted light band across its children. Replace by the real artifact if it is
// added to the pom.
package io.supercharge.shimmerlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerLayout extends FrameLayout {
    private int animationDuration = 1500;
    private int angle = 20;
    private int shimmerColor = 0x80FFFFFF;
    private float progress;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShimmerLayout(Context context) { this(context, null); }

    public ShimmerLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public ShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Layout attributes such as shimmer_color, shimmer_angle, shimmer_animation_duration and
        // shimmer_auto_start are not read here, unlike ShimmerLayout, which takes them from XML.
        // Only the field defaults and the setters apply, so a layout that relies on auto start
        // never animates until startShimmerAnimation is called.
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void setShimmerAnimationDuration(int durationMillis) {
        animationDuration = durationMillis;
        if (isAnimating()) {
            stopShimmerAnimation();
            startShimmerAnimation();
        }
    }

    /** Tilt of the light band in degrees (-45..45). */
    public void setShimmerAngle(int angle) {
        if (angle < -45 || angle > 45) throw new IllegalArgumentException("shimmerAngle value must be between -45 and 45");
        this.angle = angle;
        invalidate();
    }

    public void setShimmerColor(int color) {
        shimmerColor = color;
        invalidate();
    }

    public boolean isAnimating() { return animator != null && animator.isStarted(); }

    public void startShimmerAnimation() {
        if (isAnimating()) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!isAnimating() || getWidth() == 0) return;
        float band = getWidth() / 3f;
        float x = -band + progress * (getWidth() + 2 * band);
        paint.setShader(new LinearGradient(x - band / 2, 0, x + band / 2, 0,
                new int[] {0x00FFFFFF & shimmerColor, shimmerColor, 0x00FFFFFF & shimmerColor}, null, Shader.TileMode.CLAMP));
        int save = canvas.save();
        canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
        canvas.drawRect(-getWidth(), -getHeight(), 2 * getWidth(), 2 * getHeight(), paint);
        canvas.restoreToCount(save);
    }
}
