/*
 * Holds the views of the activity_browse layout: the root ConstraintLayout, a
 * FragmentContainerView under fcv_content and the app bar wrapped in its own binding. Construction
 * happens only in bind, reached directly or through inflate, and bind throws rather than returning
 * a partly filled binding.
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

public final class ActivityBrowseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Another reference to the root, filled from the same cast as rootView.
     */
    @NonNull
    public final ConstraintLayout clShopShoes;

    @NonNull
    public final FragmentContainerView fcvContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityBrowseBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clShopShoes,
            @NonNull FragmentContainerView fcvContent,
            @NonNull AppBarBinding includeAppBar
    ) {
        this.rootView = rootView;
        this.clShopShoes = clShopShoes;
        this.fcvContent = fcvContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Implements ViewBinding.getRoot with the top-level layout view.
        return rootView;
    }

    @NonNull
    public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrowseBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so the inflater returns the layout root itself rather than the
        // parent; bind needs that root.
        final View root = inflater.inflate(R.layout.activity_browse, parent, false);
        if (attachToParent) {
            // Attaches only when asked, and requires a non-null parent when it does.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityBrowseBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup exits this block to the throw below, with id naming the view that was
        // not found.
        missingId:
        {
            final ConstraintLayout clShopShoes = (ConstraintLayout) rootView;

            id = R.id.fcv_content;
            FragmentContainerView fcvContent = rootView.findViewById(R.id.fcv_content);
            if (fcvContent != null) {
                id = R.id.include_app_bar;
                View includeAppBar = rootView.findViewById(R.id.include_app_bar);
                if (includeAppBar != null) {
                    AppBarBinding _includeAppBar = AppBarBinding.bind(includeAppBar);
                    return new ActivityBrowseBinding((ConstraintLayout) rootView, clShopShoes, fcvContent, _includeAppBar);
                }
                // Example: fcv_content is present and include_app_bar is absent, so id is
                // R.id.include_app_bar here.
                break missingId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
