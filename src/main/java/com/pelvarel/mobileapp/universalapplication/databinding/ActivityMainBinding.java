/*
 * Binds the main screen layout to its root, bottom navigation, coordinator and container views.
 * inflate builds the activity_main tree and passes the root to bind. bind looks up three
 * descendants in order and builds the binding only when all are present. The root is exposed
 * twice, through getRoot and through activityMain. A missing id stops the lookups and raises a
 * NullPointerException carrying that id's resource name.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, taken by a cast instead of a lookup.
     */
    @NonNull
    public final ConstraintLayout activityMain;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FrameLayout layoutContainer;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout activityMain,
            @NonNull BottomNavigationView bottomNavigation,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FrameLayout layoutContainer) {
        this.rootView = rootView;
        this.activityMain = activityMain;
        this.bottomNavigation = bottomNavigation;
        this.coordinatorLayout = coordinatorLayout;
        this.layoutContainer = layoutContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to compute layout params; the explicit addView below needs
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The cast comes before any id is assigned. That is fine because no break can occur
            // until id is set on the next step. A root that is not a ConstraintLayout fails here
            // with ClassCastException.
            ConstraintLayout activityMain = (ConstraintLayout) rootView;

            id = R.id.bottom_navigation;
            // Searches depth-first below the root. For example, if the coordinator and container
            // exist but the bottom navigation does not, the break happens here with id still
            // R.id.bottom_navigation.
            BottomNavigationView bottomNavigation = rootView.findViewById(id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.coordinator_layout;
            CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.layout_container;
            FrameLayout layoutContainer = rootView.findViewById(id);
            if (layoutContainer == null) {
                break missingId;
            }

            // The same root is passed as both the root and activityMain, so the two fields always
            // refer to one view.
            return new ActivityMainBinding((ConstraintLayout) rootView, activityMain,
                    bottomNavigation, coordinatorLayout, layoutContainer);
        }
        // Reached only through a break; the id is translated to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
