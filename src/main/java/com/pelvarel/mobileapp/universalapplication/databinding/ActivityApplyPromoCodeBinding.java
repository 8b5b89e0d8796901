/*
 * Maps the activity_apply_promo_code layout onto typed fields: the root ConstraintLayout, a
 * FrameLayout found by fl_content and a binding for the included app bar. The three-argument
 * inflate creates the tree and passes it to bind, which resolves every child and constructs the
 * object only once all are present.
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

public final class ActivityApplyPromoCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same view as rootView under a layout-specific name; bind casts once and passes the result
     * twice.
     */
    @NonNull
    public final ConstraintLayout clCartActivity;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityApplyPromoCodeBinding(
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
    public static ActivityApplyPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is not attached to any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityApplyPromoCodeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.activity_apply_promo_code, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent cannot be null.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityApplyPromoCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Throws ClassCastException if the root is not a ConstraintLayout, so this binding
            // only fits that layout's root.
            final ConstraintLayout clCartActivity = (ConstraintLayout) rootView;

            // Recorded before the lookup so a missing fl_content is reported by its own ID.
            id = R.id.fl_content;
            FrameLayout flContent = rootView.findViewById(R.id.fl_content);
            if (flContent != null) {
                id = R.id.include_app_bar;
                View includeAppBar = rootView.findViewById(R.id.include_app_bar);
                if (includeAppBar != null) {
                    AppBarBinding _includeAppBar = AppBarBinding.bind(includeAppBar);
                    return new ActivityApplyPromoCodeBinding((ConstraintLayout) rootView, clCartActivity, flContent, _includeAppBar);
                }
                // fl_content was found but include_app_bar was not, so control skips to the throw.
                break missingId;
            }
        }
        // Resolves id to its resource name so the message is readable rather than a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
