/*
 * Binds the confirm-email screen layout, which is a ConstraintLayout root with a content
 * FrameLayout and an included app bar. Both inflate overloads route through bind. bind finds
 * frame_layout_content and then include_app_bar, and wraps the include in AppBarBinding. If either
 * is missing, bind throws a NullPointerException that names that ID instead of returning a partly
 * filled binding.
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

public final class ActivityConfirmEmailScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayoutContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityConfirmEmailScreenBinding(@NonNull ConstraintLayout rootView,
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
    public static ActivityConfirmEmailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is created with no parent, so it is unattached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConfirmEmailScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater lets the parent supply layout params without attaching the
        // view. addView below attaches it, so a null parent combined with attachToParent set to
        // true fails there.
        View root = inflater.inflate(R.layout.activity_confirm_email_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConfirmEmailScreenBinding bind(@NonNull View rootView) {
        int id;
        // id is set just before each lookup, so a break leaves it pointing at the view that was
        // not found. If frame_layout_content is missing, include_app_bar is never looked up.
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
            // The included view is wrapped in its own binding before the constructor is called.
            AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

            // The root cast throws a ClassCastException if the inflated root is not a
            // ConstraintLayout.
            return new ActivityConfirmEmailScreenBinding((ConstraintLayout) rootView,
                    frameLayoutContent, binding_includeAppBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
