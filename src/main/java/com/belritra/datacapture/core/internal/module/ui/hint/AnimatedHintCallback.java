/*
 * Keeps the image view and drawable given at construction. When the animation ends, it posts a
 * task built from the stored drawable onto that view.
 */
package com.belritra.datacapture.core.internal.module.ui.hint;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Posts a task for the {@link AnimatedVectorDrawable} to its image view whenever the animation ends.
 */
public final class AnimatedHintCallback extends Animatable2.AnimationCallback {
    public static final int FIRST_FRAME = 0;

    public final ImageView imageView;
    public final AnimatedVectorDrawable drawable;

    public AnimatedHintCallback(ImageView imageView, AnimatedVectorDrawable drawable) {
        super();
        this.imageView = imageView;
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        // Uses the stored field, not the ended drawable passed in. View.post queues the task on
        // the view's message queue instead of running it inside this callback.
        imageView.post(new com.urbanairship.iam.view.a(3, this.drawable));
    }
}
