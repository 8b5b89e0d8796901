/*
 * Binds the contact-info layout, whose ConstraintLayout root is also exposed as clCartActivity, to
 * its content FrameLayout and an included app bar. inflate creates the root and hands it to bind.
 * bind finds fl_content and then include_app_bar, wrapping the include in AppBarBinding. If one is
 * missing, bind throws a NullPointerException naming its ID, and otherwise builds the binding
 * through the private constructor.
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

public final class ActivityContactInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same view as rootView, taken by a cast in bind and not found by ID.
     */
    @NonNull
    public final ConstraintLayout clCartActivity;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityContactInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clCartActivity, @NonNull FrameLayout flContent,
            @NonNull AppBarBinding includeAppBar) {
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
    public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view. addView does that when requested, which requires
        // parent to be non-null in that case.
        View root = inflater.inflate(R.layout.activity_contact_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root alias is set before id is first assigned. This compiles because no break
            // can happen until id holds fl_content. The cast throws a ClassCastException for a
            // non-ConstraintLayout root.
            ConstraintLayout clCartActivity = (ConstraintLayout) rootView;

            // From here on, id always names the view being searched, so the exception after the
            // block reports the first one that is missing.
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
            // The include is wrapped by AppBarBinding.bind only after its null check passes.
            AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

            return new ActivityContactInfoBinding((ConstraintLayout) rootView, clCartActivity,
                    flContent, binding_includeAppBar);
        }
        // getResourceName resolves the failed ID to a package:id/entry name, such as one ending in
        // id/fl_content when the content frame is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
