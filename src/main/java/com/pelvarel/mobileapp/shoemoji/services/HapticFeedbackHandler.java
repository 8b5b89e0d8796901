/*
 * Touch listener that plays a keyboard-tap haptic the moment a finger touches a view. It leaves
 * the touch for the view to handle as well.
 */
package com.pelvarel.mobileapp.shoemoji.services;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

public class HapticFeedbackHandler implements View.OnTouchListener
{
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            performHapticFeedback(v);
        }
        // Returning false leaves the touch unconsumed, so the view's own press and click handling
        // still run.
        return false;
    }

    /**
     * The two flags make the tap play even when the view or the system has haptic feedback turned
     * off.
     */
    public void performHapticFeedback(View view)
    {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }
}
