/*
 * Binds the view tree of layout_upcoming_pdp_non_launch_event, exposing its ConstraintLayout root
 * and two text views as final fields. The inflate overloads create the tree and pass it through
 * bind. bind can also be called on an existing view, and in either case it checks that both text
 * views exist before it builds the object.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class LayoutUpcomingPdpNonLaunchEventBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clNonLaunchEvent;

    @NonNull
    public final AppCompatTextView tvWatchThisSpaceDescription;

    @NonNull
    public final AppCompatTextView tvWatchThisSpaceTitle;

    private LayoutUpcomingPdpNonLaunchEventBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clNonLaunchEvent,
            @NonNull AppCompatTextView tvWatchThisSpaceDescription,
            @NonNull AppCompatTextView tvWatchThisSpaceTitle) {
        this.rootView = rootView;
        this.clNonLaunchEvent = clNonLaunchEvent;
        this.tvWatchThisSpaceDescription = tvWatchThisSpaceDescription;
        this.tvWatchThisSpaceTitle = tvWatchThisSpaceTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUpcomingPdpNonLaunchEventBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as the three-argument form, with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUpcomingPdpNonLaunchEventBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view by hand means bind always receives
        // this layout's own root, not the parent.
        View root = inflater.inflate(R.layout.layout_upcoming_pdp_non_launch_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUpcomingPdpNonLaunchEventBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is this view, so no lookup is needed. The cast requires the layout's root
            // to be a ConstraintLayout.
            ConstraintLayout clNonLaunchEvent = (ConstraintLayout) rootView;

            id = R.id.tv_watch_this_space_description;
            AppCompatTextView tvWatchThisSpaceDescription = rootView.findViewById(id);
            if (tvWatchThisSpaceDescription == null) {
                break missingId;
            }

            id = R.id.tv_watch_this_space_title;
            AppCompatTextView tvWatchThisSpaceTitle = rootView.findViewById(id);
            if (tvWatchThisSpaceTitle == null) {
                break missingId;
            }

            return new LayoutUpcomingPdpNonLaunchEventBinding((ConstraintLayout) rootView,
                    clNonLaunchEvent, tvWatchThisSpaceDescription, tvWatchThisSpaceTitle);
        }
        // The message is the fixed prefix plus the resource name. For example, it ends in
        // id/tv_watch_this_space_title when only the title is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
