/*
 * Binds the dashboard layout, which is a ConstraintLayout root with a content FrameLayout and an
 * included app bar. Both inflate overloads finish in bind. bind looks up fl_content and then
 * include_app_bar, and wraps the include in AppBarBinding. If a view is absent, bind throws a
 * NullPointerException with that view's resource name and does not build the binding.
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

public final class ActivityDashboardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityDashboardBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flContent, @NonNull AppBarBinding includeAppBar) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is created detached and gets no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and attached afterward by addView. That step needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDashboardBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks here with id still naming the view that was searched. If
        // fl_content is missing, include_app_bar is skipped and fl_content is reported.
        missingId: {
            id = R.id.fl_content;
            FrameLayout flContent = (FrameLayout) rootView.findViewById(id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.include_app_bar;
            View includeAppBar = rootView.findViewById(id);
            if (includeAppBar == null) {
                break missingId;
            }
            // AppBarBinding.bind receives the include as soon as its null check passes.
            AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

            // The root cast throws a ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new ActivityDashboardBinding((ConstraintLayout) rootView, flContent,
                    binding_includeAppBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
