/*
 * Wraps an inflated checkout-flow layout whose root is a ConstraintLayout, and holds typed
 * references to its app bar, tab layout, ViewPager2 and two included sub-layouts. Both inflate
 * overloads end in bind. bind looks up each required view under the root, wraps the included
 * layouts in their own binding classes, and only then builds the instance through the private
 * constructor. A missing view stops binding with a NullPointerException that names the view's
 * resource, so a constructed instance has every field set.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityCheckoutFlowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TabLayout checkoutFlowTabLayout;

    @NonNull
    public final ViewPager2 checkoutFlowViewPager;

    /**
     * This is the same object as rootView. bind casts the root to it instead of looking it up, so
     * it is the view that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutRootCheckoutFlow;

    /**
     * This holds the view found at include_count_down_timer wrapped in CountDownTimerBinding, not
     * the bare included view.
     */
    @NonNull
    public final CountDownTimerBinding includeCountDownTimer;

    @NonNull
    public final ToolbarScrollingBinding includeToolbarScrolling;

    private ActivityCheckoutFlowBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull TabLayout checkoutFlowTabLayout,
            @NonNull ViewPager2 checkoutFlowViewPager,
            @NonNull ConstraintLayout constraintLayoutRootCheckoutFlow,
            @NonNull CountDownTimerBinding includeCountDownTimer,
            @NonNull ToolbarScrollingBinding includeToolbarScrolling) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.checkoutFlowTabLayout = checkoutFlowTabLayout;
        this.checkoutFlowViewPager = checkoutFlowViewPager;
        this.constraintLayoutRootCheckoutFlow = constraintLayoutRootCheckoutFlow;
        this.includeCountDownTimer = includeCountDownTimer;
        this.includeToolbarScrolling = includeToolbarScrolling;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCheckoutFlowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckoutFlowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given false even when attaching, so the parent only supplies layout
        // params. Attaching is done by addView below, and bind then runs on the same root either
        // way. parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_checkout_flow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckoutFlowBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching. A null result breaks out of this
        // block, so the code after it reports the first missing view and later views are never
        // looked up. For example, if include_count_down_timer is absent, id still holds that ID
        // when the block exits, and include_toolbar_scrolling is not searched.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.checkout_flow_tab_layout;
            TabLayout checkoutFlowTabLayout = (TabLayout) rootView.findViewById(id);
            if (checkoutFlowTabLayout == null) {
                break missingId;
            }

            id = R.id.checkout_flow_view_pager;
            ViewPager2 checkoutFlowViewPager = (ViewPager2) rootView.findViewById(id);
            if (checkoutFlowViewPager == null) {
                break missingId;
            }

            // The root is used here without a lookup or null check, and id is left unchanged. A
            // root that is not a ConstraintLayout fails with a ClassCastException.
            ConstraintLayout constraintLayoutRootCheckoutFlow = (ConstraintLayout) rootView;

            id = R.id.include_count_down_timer;
            View includeCountDownTimer = rootView.findViewById(id);
            if (includeCountDownTimer == null) {
                break missingId;
            }
            // The included view is handed to CountDownTimerBinding.bind as soon as it is found,
            // before include_toolbar_scrolling is looked up.
            CountDownTimerBinding binding_includeCountDownTimer = CountDownTimerBinding.bind(includeCountDownTimer);

            id = R.id.include_toolbar_scrolling;
            View includeToolbarScrolling = rootView.findViewById(id);
            if (includeToolbarScrolling == null) {
                break missingId;
            }
            ToolbarScrollingBinding binding_includeToolbarScrolling = ToolbarScrollingBinding.bind(includeToolbarScrolling);

            return new ActivityCheckoutFlowBinding((ConstraintLayout) rootView, appBarLayout,
                    checkoutFlowTabLayout, checkoutFlowViewPager, constraintLayoutRootCheckoutFlow,
                    binding_includeCountDownTimer, binding_includeToolbarScrolling);
        }
        // getResourceName turns the stored ID into a package:type/entry name. The message
        // therefore ends with something like id/include_count_down_timer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
