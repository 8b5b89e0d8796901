/*
 * Binds the activity_address_verification layout to typed fields: the root ConstraintLayout, a
 * FrameLayout and a nested app bar binding. Either inflate overload, or bind on an existing tree,
 * yields an instance; bind checks each required child before constructing anything.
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

public final class ActivityAddressVerificationBinding implements ViewBinding {
    /**
     * Backs getRoot; the ViewBinding contract returns this view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the very same view as rootView, because bind fills both from one cast.
     */
    @NonNull
    public final ConstraintLayout clActivityAddressVerification;

    @NonNull
    public final FrameLayout frameLayoutContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityAddressVerificationBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clActivityAddressVerification,
            @NonNull FrameLayout frameLayoutContent,
            @NonNull AppBarBinding includeAppBar
    ) {
        this.rootView = rootView;
        this.clActivityAddressVerification = clActivityAddressVerification;
        this.frameLayoutContent = frameLayoutContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddressVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the result detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddressVerificationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Parent is still passed so the root's layout params are generated for it, while attaching
        // is left to the explicit addView below.
        final View root = inflater.inflate(R.layout.activity_address_verification, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityAddressVerificationBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: break jumps straight to the throw, and id records which lookup failed.
        missingId:
        {
            // bind needs a ConstraintLayout root; any other view type fails here with
            // ClassCastException before any lookup.
            final ConstraintLayout clActivityAddressVerification = (ConstraintLayout) rootView;

            id = R.id.frame_layout_content;
            FrameLayout frameLayoutContent = rootView.findViewById(R.id.frame_layout_content);
            if (frameLayoutContent != null) {
                id = R.id.include_app_bar;
                View includeAppBar = rootView.findViewById(R.id.include_app_bar);
                if (includeAppBar != null) {
                    AppBarBinding _includeAppBar = AppBarBinding.bind(includeAppBar);
                    return new ActivityAddressVerificationBinding((ConstraintLayout) rootView, clActivityAddressVerification, frameLayoutContent, _includeAppBar);
                }
                // Only include_app_bar can be missing at this point.
                break missingId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
