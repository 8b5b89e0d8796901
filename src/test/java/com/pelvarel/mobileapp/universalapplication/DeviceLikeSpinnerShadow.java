package com.pelvarel.mobileapp.universalapplication;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's spinner tells its listener on every setSelection, at once and without the item's
 * view; a device does so only when the selection changes, once the spinner is laid out. The
 * inbox's filter listener selects the item it was told about, so without this it would be told
 * again without end. Set for all tests in robolectric.properties.
 */
@Implements(AbsSpinner.class)
public class DeviceLikeSpinnerShadow extends ShadowAbsSpinner {
    @RealObject
    private AbsSpinner realSpinner;

    @Implementation
    @Override
    protected void setSelection(int position) {
        // As on a device, the listener hears of a new selection when the spinner is next laid out
        // (with the selected item's view), and not at all when the selection stays.
        reflector(SpinnerReflector.class, realSpinner).setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface SpinnerReflector {
        @Direct
        void setSelection(int position);
    }
}
