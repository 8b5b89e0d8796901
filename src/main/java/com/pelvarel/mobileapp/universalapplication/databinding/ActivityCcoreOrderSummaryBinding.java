/*
 * Binds the activity_ccore_order_summary layout to a root ConstraintLayout, a FrameLayout under
 * fl_content and a nested app bar binding. The constructor is private, so the static methods are
 * the only way in; inflate delegates to bind, which returns a complete instance or throws
 * NullPointerException naming the missing view.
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

public final class ActivityCcoreOrderSummaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same view as rootView; the layout root doubles as this named field.
     */
    @NonNull
    public final ConstraintLayout clOrderSummaryActivity;

    /**
     * Found by fl_content; if it is missing, bind aborts.
     */
    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityCcoreOrderSummaryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clOrderSummaryActivity,
            @NonNull FrameLayout flContent,
            @NonNull AppBarBinding includeAppBar
    ) {
        this.rootView = rootView;
        this.clOrderSummaryActivity = clOrderSummaryActivity;
        this.flContent = flContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCcoreOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCcoreOrderSummaryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.activity_ccore_order_summary, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityCcoreOrderSummaryBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order fl_content, then include_app_bar; the first miss decides the
        // reported ID.
        missingId:
        {
            // A root that is not a ConstraintLayout throws ClassCastException here.
            final ConstraintLayout clOrderSummaryActivity = (ConstraintLayout) rootView;

            id = R.id.fl_content;
            FrameLayout flContent = rootView.findViewById(R.id.fl_content);
            if (flContent != null) {
                id = R.id.include_app_bar;
                View includeAppBar = rootView.findViewById(R.id.include_app_bar);
                if (includeAppBar != null) {
                    AppBarBinding _includeAppBar = AppBarBinding.bind(includeAppBar);
                    return new ActivityCcoreOrderSummaryBinding((ConstraintLayout) rootView, clOrderSummaryActivity, flContent, _includeAppBar);
                }
                // include_app_bar is the missing view when this break runs.
                break missingId;
            }
        }
        // getResourceName converts the int ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
