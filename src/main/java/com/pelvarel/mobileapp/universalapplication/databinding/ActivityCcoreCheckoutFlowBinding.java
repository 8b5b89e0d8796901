/*
 * Holds typed references into the activity_ccore_checkout_flow layout: the root ConstraintLayout,
 * a FrameLayout found by frame_layout_content and a binding for the included app bar. inflate
 * creates the tree and bind fills the fields, checking each required child in turn and throwing if
 * any is absent.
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

public final class ActivityCcoreCheckoutFlowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a child: it is rootView again, cast once in bind.
     */
    @NonNull
    public final ConstraintLayout clRootCcoreCheckoutFlow;

    @NonNull
    public final FrameLayout frameLayoutContent;

    /**
     * Nested binding made from the include_app_bar view.
     */
    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityCcoreCheckoutFlowBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRootCcoreCheckoutFlow,
            @NonNull FrameLayout frameLayoutContent,
            @NonNull AppBarBinding includeAppBar
    ) {
        this.rootView = rootView;
        this.clRootCcoreCheckoutFlow = clRootCcoreCheckoutFlow;
        this.frameLayoutContent = frameLayoutContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCcoreCheckoutFlowBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and never attaches.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCcoreCheckoutFlowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so the inflater returns the layout root, which is what bind
        // must receive.
        final View root = inflater.inflate(R.layout.activity_ccore_checkout_flow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityCcoreCheckoutFlowBinding bind(@NonNull View rootView) {
        int id;
        // id names the current lookup; a break or a failed if leaves the block and reaches the
        // throw with that value.
        missingId:
        {
            final ConstraintLayout clRootCcoreCheckoutFlow = (ConstraintLayout) rootView;

            id = R.id.frame_layout_content;
            FrameLayout frameLayoutContent = rootView.findViewById(R.id.frame_layout_content);
            if (frameLayoutContent != null) {
                id = R.id.include_app_bar;
                View includeAppBar = rootView.findViewById(R.id.include_app_bar);
                if (includeAppBar != null) {
                    AppBarBinding _includeAppBar = AppBarBinding.bind(includeAppBar);
                    return new ActivityCcoreCheckoutFlowBinding((ConstraintLayout) rootView, clRootCcoreCheckoutFlow, frameLayoutContent, _includeAppBar);
                }
                // Case: frame_layout_content found, include_app_bar not.
                break missingId;
            }
        }
        // Example: a missing frame_layout_content skips the whole if, leaving id at
        // R.id.frame_layout_content for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
