/*
 * Gives typed access to the activity_app_settings layout: its root ConstraintLayout, a
 * FragmentContainerView and a nested app bar binding. inflate creates the views and hands the root
 * to bind, which finds the children by ID and fails with a NullPointerException naming the first
 * one it cannot find.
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

public final class ActivityAppSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Alias of the root view, not a separate child; bind casts rootView once and stores the result
     * both here and in rootView.
     */
    @NonNull
    public final ConstraintLayout clLayoutAppSettings;

    @NonNull
    public final FragmentContainerView fcvContent;

    /**
     * Wraps the include_app_bar view through AppBarBinding.bind, so callers reach the app bar
     * through its own binding type.
     */
    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityAppSettingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clLayoutAppSettings,
            @NonNull FragmentContainerView fcvContent,
            @NonNull AppBarBinding includeAppBar
    ) {
        this.rootView = rootView;
        this.clLayoutAppSettings = clLayoutAppSettings;
        this.fcvContent = fcvContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches here; passing parent only affects how the root's layout
        // params are built.
        final View root = inflater.inflate(R.layout.activity_app_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityAppSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go in a fixed order, fcv_content then include_app_bar, and id is reassigned
        // before each so a failure is attributed to the right view.
        missingId:
        {
            final ConstraintLayout clLayoutAppSettings = (ConstraintLayout) rootView;

            id = R.id.fcv_content;
            FragmentContainerView fcvContent = rootView.findViewById(R.id.fcv_content);
            if (fcvContent != null) {
                id = R.id.include_app_bar;
                View includeAppBar = rootView.findViewById(R.id.include_app_bar);
                if (includeAppBar != null) {
                    AppBarBinding _includeAppBar = AppBarBinding.bind(includeAppBar);
                    return new ActivityAppSettingsBinding((ConstraintLayout) rootView, clLayoutAppSettings, fcvContent, _includeAppBar);
                }
                // Leaves the block with id equal to R.id.include_app_bar.
                break missingId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
