/*
 * Repeats a click while a view is held: ACTION_DOWN clicks at once and posts handlerRunnable,
 * which clicks and reposts itself until ACTION_UP or ACTION_CANCEL removes it. downView is the
 * state the touch and the runnable share. It is set on down, cleared on release, and checked by
 * the runnable so that a run already queued does nothing after the finger lifts. All posting
 * happens on the main looper.
 */
package com.pelvarel.mobileapp.shoemoji.keyboard;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a key that repeats while held (the delete key): the click runs on press,
 * again after initialInterval ms, then every normalInterval ms until the finger lifts.
 */
public class RepeatListener implements View.OnTouchListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    private View downView;

    private final Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (downView != null) {
                // Reposting before the click keeps the chain running at normalInterval; with
                // initialInterval 400 and normalInterval 100, clicks land near 0, 400, 500 and 600
                // ms.
                handler.postDelayed(this, normalInterval);
                clickListener.onClick(downView);
            }
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        }
        if (initialInterval < 0 || normalInterval < 0) {
            throw new IllegalArgumentException("negative interval");
        }
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Dropping any pending run first keeps a second down from starting a second chain
                // alongside the first.
                handler.removeCallbacks(handlerRunnable);
                handler.postDelayed(handlerRunnable, initialInterval);
                downView = view;
                downView.setPressed(true);
                clickListener.onClick(view);
                // Returning true claims the gesture, so the UP or CANCEL that stops the repeat is
                // delivered to this listener.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(handlerRunnable);
                if (downView != null) {
                    downView.setPressed(false);
                }
                downView = null;
                return true;
        }
        return false;
    }
}
