/*
 * Binds the rush-exclusion layout, which has a ConstraintLayout root (also exposed as
 * clRushExclusion), a content FrameLayout and an included app bar. The inflate overloads inflate
 * the layout and call bind. bind finds fl_content and then include_app_bar, and only then calls
 * the private constructor. A missing view leads to a NullPointerException naming its ID, so no
 * instance is created with a null field.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityDeliveryPickupSpeedRushExclusionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView, taken by cast in bind and not looked up.
     */
    @NonNull
    public final ConstraintLayout clRushExclusion;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityDeliveryPickupSpeedRushExclusionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRushExclusion, @NonNull FrameLayout flContent,
            @NonNull AppBarBinding includeAppBar) {
        this.rootView = rootView;
        this.clRushExclusion = clRushExclusion;
        this.flContent = flContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeliveryPickupSpeedRushExclusionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeliveryPickupSpeedRushExclusionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and addView attaches when requested. attachToParent
        // set to true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_delivery_pickup_speed_rush_exclusion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeliveryPickupSpeedRushExclusionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root alias is taken before id is assigned. This is valid because no break occurs
            // before the fl_content lookup sets id. A non-ConstraintLayout root fails here with a
            // ClassCastException.
            ConstraintLayout clRushExclusion = (ConstraintLayout) rootView;

            id = R.id.fl_content;
            FrameLayout flContent = (FrameLayout) rootView.findViewById(id);
            // If this check fails, include_app_bar is never searched, and the message names
            // fl_content.
            if (flContent == null) {
                break missingId;
            }

            id = R.id.include_app_bar;
            View includeAppBar = rootView.findViewById(id);
            if (includeAppBar == null) {
                break missingId;
            }
            // The include is wrapped by AppBarBinding.bind before the constructor runs.
            AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

            return new ActivityDeliveryPickupSpeedRushExclusionBinding((ConstraintLayout) rootView,
                    clRushExclusion, flContent, binding_includeAppBar);
        }
        // id holds the ID of the view that failed, and getResourceName renders it as
        // package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
