/*
 * Holds a ConstraintLayout root together with its content FrameLayout and an included app bar
 * wrapped in AppBarBinding. The inflate overloads inflate the complete-account layout and pass the
 * root to bind. bind finds frame_layout_content and then include_app_bar, and builds the binding
 * only when both exist. Otherwise it throws a NullPointerException that names the first absent ID.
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

public final class ActivityCompleteAccountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayoutContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityCompleteAccountBinding(@NonNull ConstraintLayout rootView,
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
    public static ActivityCompleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCompleteAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching through addView instead of through the inflater means bind gets the same root
        // whether or not it is attached. A null parent with attachToParent set to true throws at
        // addView.
        View root = inflater.inflate(R.layout.activity_complete_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCompleteAccountBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup jumps past the return. id then still holds the ID that failed, which is
        // what the exception reports.
        missingId: {
            id = R.id.frame_layout_content;
            FrameLayout frameLayoutContent = (FrameLayout) rootView.findViewById(id);
            if (frameLayoutContent == null) {
                break missingId;
            }

            id = R.id.include_app_bar;
            View includeAppBar = rootView.findViewById(id);
            if (includeAppBar == null) {
                break missingId;
            }
            // The include is bound through AppBarBinding.bind, so the field holds that binding and
            // not the raw view.
            AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

            // The root is cast to ConstraintLayout here, so a root of another type throws a
            // ClassCastException even when both child views were found.
            return new ActivityCompleteAccountBinding((ConstraintLayout) rootView, frameLayoutContent,
                    binding_includeAppBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
