/*
 * Binds the edit-payment-card layout, which has a ConstraintLayout root (also exposed as
 * constraintLayoutRootPaymentActivity), a content FrameLayout and an included app bar. inflate
 * creates the root and passes it to bind. bind finds frame_layout_content and then
 * include_app_bar, and wraps the include in AppBarBinding. If either is missing, bind throws a
 * NullPointerException naming that ID. Otherwise it builds the binding through the private
 * constructor.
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

public final class ActivityEditPaymentCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This holds the root view itself, assigned by a cast in bind. It and getRoot return the same
     * object.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutRootPaymentActivity;

    @NonNull
    public final FrameLayout frameLayoutContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityEditPaymentCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayoutRootPaymentActivity,
            @NonNull FrameLayout frameLayoutContent, @NonNull AppBarBinding includeAppBar) {
        this.rootView = rootView;
        this.constraintLayoutRootPaymentActivity = constraintLayoutRootPaymentActivity;
        this.frameLayoutContent = frameLayoutContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params during inflation. addView attaches
        // afterward and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_edit_payment_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditPaymentCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The alias is taken before any lookup and before id is assigned. No break can happen
            // until frame_layout_content sets id. A root of another type throws a
            // ClassCastException here.
            ConstraintLayout constraintLayoutRootPaymentActivity = (ConstraintLayout) rootView;

            id = R.id.frame_layout_content;
            FrameLayout frameLayoutContent = (FrameLayout) rootView.findViewById(id);
            // A null result here breaks out before include_app_bar is looked up, so the exception
            // names frame_layout_content.
            if (frameLayoutContent == null) {
                break missingId;
            }

            id = R.id.include_app_bar;
            View includeAppBar = rootView.findViewById(id);
            if (includeAppBar == null) {
                break missingId;
            }
            // The included view is wrapped in AppBarBinding only after its null check passes.
            AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

            return new ActivityEditPaymentCardBinding((ConstraintLayout) rootView,
                    constraintLayoutRootPaymentActivity, frameLayoutContent, binding_includeAppBar);
        }
        // getResourceName converts the stored ID into a package:id/entry string for the message,
        // such as one ending in id/include_app_bar when the app bar include is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
