/*
 * Binds the activity_cart_core layout: a root ConstraintLayout, a FrameLayout found by fl_content
 * and a nested binding for include_app_bar. inflate builds the tree from the layout resource and
 * delegates to bind, the one method that resolves children and calls the private constructor.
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

public final class ActivityCartCoreBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, exposed publicly.
     */
    @NonNull
    public final ConstraintLayout clCartActivity;

    @NonNull
    public final FrameLayout flContent;

    /**
     * Built by AppBarBinding.bind over the include_app_bar view.
     */
    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityCartCoreBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clCartActivity,
            @NonNull FrameLayout flContent,
            @NonNull AppBarBinding includeAppBar
    ) {
        this.rootView = rootView;
        this.clCartActivity = clCartActivity;
        this.flContent = flContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCartCoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCartCoreBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Parent may be null; it only informs the root's layout params, because attaching is done
        // below.
        final View root = inflater.inflate(R.layout.activity_cart_core, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityCartCoreBinding bind(@NonNull View rootView) {
        int id;
        // Labeled so the inner break can skip the rest of the block and land on the throw.
        missingId:
        {
            // A root that is not a ConstraintLayout fails here with ClassCastException.
            final ConstraintLayout clCartActivity = (ConstraintLayout) rootView;

            id = R.id.fl_content;
            FrameLayout flContent = rootView.findViewById(R.id.fl_content);
            if (flContent != null) {
                id = R.id.include_app_bar;
                View includeAppBar = rootView.findViewById(R.id.include_app_bar);
                if (includeAppBar != null) {
                    AppBarBinding _includeAppBar = AppBarBinding.bind(includeAppBar);
                    return new ActivityCartCoreBinding((ConstraintLayout) rootView, clCartActivity, flContent, _includeAppBar);
                }
                break missingId;
            }
        }
        // Reached in two ways: fl_content missing, with id still R.id.fl_content, or
        // include_app_bar missing after the break.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
