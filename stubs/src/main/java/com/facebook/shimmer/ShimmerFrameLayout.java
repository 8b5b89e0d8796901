// Stand-in for Facebook Shimmer (com.facebook.shimmer; com.facebook.shimmer:shimmer:0.5.0 is on Maven
// Central but not in the build's dependencies or local cache): a FrameLayout whose content pulses
// (alpha) while the shimmer runs. Replace by the real artifact if it is added to the pom.
package com.facebook.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout {
    private ValueAnimator animator;
    private boolean visible = true;

    public ShimmerFrameLayout(Context context) { this(context, null); }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void startShimmer() {
        if (isShimmerStarted() || !visible) return;
        animator = ValueAnimator.ofFloat(1f, 0.4f);
        animator.setDuration(1000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) { setAlpha((Float) a.getAnimatedValue()); }
        });
        animator.start();
    }

    public void stopShimmer() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setAlpha(1f);
    }

    public boolean isShimmerStarted() { return animator != null && animator.isStarted(); }

    public boolean isShimmerVisible() { return visible; }

    public void showShimmer(boolean startShimmer) {
        visible = true;
        if (startShimmer) startShimmer();
    }

    public void hideShimmer() {
        stopShimmer();
        visible = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmer();
        super.onDetachedFromWindow();
    }
}
