/*
 * Binds a layout whose CoordinatorLayout root holds one content frame. inflate builds the
 * activity_loyalty_merge tree and hands it to bind. bind resolves frame_layout_content under the
 * root and returns a binding holding both views, or throws a NullPointerException naming that id
 * when it is absent.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityLoyaltyMergeBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout frameLayoutContent;

    /**
     * Only bind constructs instances, and only once the frame is found.
     */
    private ActivityLoyaltyMergeBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout frameLayoutContent) {
        this.rootView = rootView;
        this.frameLayoutContent = frameLayoutContent;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoyaltyMergeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoyaltyMergeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params only; addView does the attach and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_loyalty_merge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoyaltyMergeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.frame_layout_content;
            // findViewById searches the whole subtree below the root, so the frame may sit at any
            // depth.
            FrameLayout frameLayoutContent = rootView.findViewById(id);
            if (frameLayoutContent == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout here, not the ConstraintLayout used by the
            // other screens, or the cast throws ClassCastException.
            return new ActivityLoyaltyMergeBinding((CoordinatorLayout) rootView, frameLayoutContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
