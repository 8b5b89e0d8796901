/*
 * Binds a layout whose only exposed view is its ConstraintLayout root. inflate builds
 * activity_new_store_locator and passes the root to bind. bind performs no child lookups, so the
 * only checks are a null check and the cast.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityNewStoreLocatorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityNewStoreLocatorBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewStoreLocatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewStoreLocatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; addView attaches the root and needs a
        // non-null parent when requested.
        View root = inflater.inflate(R.layout.activity_new_store_locator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewStoreLocatorBinding bind(@NonNull View rootView) {
        // With no lookups to fail first, this check is what turns a null root into a
        // NullPointerException with the message rootView instead of storing null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout fails here with ClassCastException.
        return new ActivityNewStoreLocatorBinding((ConstraintLayout) rootView);
    }
}
