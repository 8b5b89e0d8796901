/*
 * Wraps the activity_catalog_request layout in typed fields for its root ConstraintLayout, a
 * FragmentContainerView and the included app bar's binding. Callers either inflate the layout,
 * optionally adding it to a parent, or pass an existing root to bind; both routes end in bind's
 * checked lookups, which throw on the first missing view.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityCatalogRequestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the root itself; bind assigns it from the same cast as rootView.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutCatalogRequestActivity;

    /**
     * Resolved by fcv_content in bind; it is never null once the constructor runs.
     */
    @NonNull
    public final FragmentContainerView fcvContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityCatalogRequestBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayoutCatalogRequestActivity,
            @NonNull FragmentContainerView fcvContent,
            @NonNull AppBarBinding includeAppBar
    ) {
        this.rootView = rootView;
        this.constraintLayoutCatalogRequestActivity = constraintLayoutCatalogRequestActivity;
        this.fcvContent = fcvContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCatalogRequestBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to derive layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCatalogRequestBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.activity_catalog_request, parent, false);
        // Adds the view only on request; parent must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityCatalogRequestBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Cast up front: a root of any other class throws ClassCastException before any child
            // is searched.
            final ConstraintLayout constraintLayoutCatalogRequestActivity = (ConstraintLayout) rootView;

            id = R.id.fcv_content;
            // findViewById checks the root and its descendants, returning null when no view
            // carries the ID.
            FragmentContainerView fcvContent = rootView.findViewById(R.id.fcv_content);
            if (fcvContent != null) {
                id = R.id.include_app_bar;
                View includeAppBar = rootView.findViewById(R.id.include_app_bar);
                if (includeAppBar != null) {
                    AppBarBinding _includeAppBar = AppBarBinding.bind(includeAppBar);
                    return new ActivityCatalogRequestBinding((ConstraintLayout) rootView, constraintLayoutCatalogRequestActivity, fcvContent, _includeAppBar);
                }
                // id is R.id.include_app_bar at this break.
                break missingId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
