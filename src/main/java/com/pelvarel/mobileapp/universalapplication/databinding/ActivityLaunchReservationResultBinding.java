/*
 * Binds a screen layout that holds a content frame and an included app bar. inflate builds the
 * activity_launch_reservation_result tree and passes it to bind. bind finds the frame, then finds
 * the include's root and binds it through AppBarBinding.bind, and only then constructs the
 * instance. The first absent id ends the lookup with a NullPointerException that names it.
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

public final class ActivityLaunchReservationResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayoutContent;

    /**
     * Nested binding for the included app bar rather than a plain view, so the app bar's children
     * are reached through this object.
     */
    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityLaunchReservationResultBinding(@NonNull ConstraintLayout rootView,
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
    public static ActivityLaunchReservationResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLaunchReservationResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies the root's layout params, but attaching is left to the explicit
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_launch_reservation_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLaunchReservationResultBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.frame_layout_content;
            FrameLayout frameLayoutContent = rootView.findViewById(id);
            if (frameLayoutContent == null) {
                break missingId;
            }

            id = R.id.include_app_bar;
            // Fetched as a plain View because it is only the include's root; its inner views are
            // resolved by AppBarBinding.bind on the next step.
            View includeAppBar = rootView.findViewById(id);
            if (includeAppBar == null) {
                break missingId;
            }
            AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

            // Reached only after both lookups succeed; the cast requires the inflated root to be a
            // ConstraintLayout.
            return new ActivityLaunchReservationResultBinding((ConstraintLayout) rootView,
                    frameLayoutContent, binding_includeAppBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
