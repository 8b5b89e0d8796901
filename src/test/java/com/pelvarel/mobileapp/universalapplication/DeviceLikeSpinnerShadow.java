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
 * Robolectric's spinner tells its listener on every setSelection; a device does so only when the
 * selection changes. The inbox's filter listener selects the item it was told about, so without
 * this it would be told again without end. Set for all tests in robolectric.properties.
 */
@Implements(AbsSpinner.class)
public class DeviceLikeSpinnerShadow extends ShadowAbsSpinner {
    @RealObject
    private AbsSpinner realSpinner;

    @Implementation
    @Override
    protected void setSelection(int position) {
        if (realSpinner.getSelectedItemPosition() == position) {
            reflector(SpinnerReflector.class, realSpinner).setSelection(position);
        } else {
            super.setSelection(position);
        }
    }

    @ForType(AbsSpinner.class)
    interface SpinnerReflector {
        @Direct
        void setSelection(int position);
    }
}
