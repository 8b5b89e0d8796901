/*
 * Binds an onboarding reservation layout with a content frame and an included app bar. inflate
 * builds activity_on_boarding_launch_reservation_layout and passes its root to bind. bind checks
 * the frame, then the include root, wraps the include in an AppBarBinding, and only then
 * constructs the instance. When either id is missing, bind throws a NullPointerException naming
 * the first one not found.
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

public final class ActivityOnBoardingLaunchReservationLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayoutContent;

    /**
     * Holds the nested binding for the include, not a raw view, so the app bar's children are
     * accessed through it.
     */
    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityOnBoardingLaunchReservationLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frameLayoutContent, @NonNull AppBarBinding includeAppBar) {
        this.rootView = rootView;
        this.frameLayoutContent = frameLayoutContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnBoardingLaunchReservationLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnBoardingLaunchReservationLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params only; with attachToParent true, the addView below
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_on_boarding_launch_reservation_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnBoardingLaunchReservationLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.frame_layout_content;
            // The frame is checked first. If both ids were missing, the message would therefore
            // name frame_layout_content.
            FrameLayout frameLayoutContent = rootView.findViewById(id);
            if (frameLayoutContent == null) {
                break missingId;
            }

            id = R.id.include_app_bar;
            View includeAppBar = rootView.findViewById(id);
            if (includeAppBar == null) {
                break missingId;
            }
            // Runs only after the include root exists, so the nested bind always receives a
            // non-null view.
            AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

            return new ActivityOnBoardingLaunchReservationLayoutBinding((ConstraintLayout) rootView,
                    frameLayoutContent, binding_includeAppBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
