/*
 * Binds the second onboarding reservation layout, whose ConstraintLayout root holds one content
 * frame. inflate builds activity_on_boarding_launch_reservation_2_layout and delegates to bind.
 * bind finds frame_layout_content below the root and returns a binding with both views. If that id
 * is absent, it throws a NullPointerException naming it.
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

public final class ActivityOnBoardingLaunchReservation2LayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by id anywhere below the root; it is guaranteed non-null once the binding exists.
     */
    @NonNull
    public final FrameLayout frameLayoutContent;

    private ActivityOnBoardingLaunchReservation2LayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frameLayoutContent) {
        this.rootView = rootView;
        this.frameLayoutContent = frameLayoutContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnBoardingLaunchReservation2LayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnBoardingLaunchReservation2LayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent gives the root matching layout params; the explicit addView
        // attaches it and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_on_boarding_launch_reservation_2_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnBoardingLaunchReservation2LayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.frame_layout_content;
            // This is the only lookup, so a break here always reports frame_layout_content.
            FrameLayout frameLayoutContent = rootView.findViewById(id);
            if (frameLayoutContent == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException before
            // any binding exists.
            return new ActivityOnBoardingLaunchReservation2LayoutBinding((ConstraintLayout) rootView, frameLayoutContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
