/*
 * Binds the onboarding screen layout to its buttons, banner image, dot row and ViewPager2. inflate
 * builds activity_onboarding and hands its root to bind. bind looks up six views in a fixed order,
 * aliases the root as clOnboardingLayout, and constructs the binding only when every lookup
 * succeeds. The first missing id ends the search and is reported by resource name in a
 * NullPointerException.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityOnboardingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnNext;

    @NonNull
    public final AppCompatButton btnPermission;

    @NonNull
    public final AppCompatButton btnSkip;

    /**
     * Same object as rootView, taken by a cast in bind rather than found by id.
     */
    @NonNull
    public final ConstraintLayout clOnboardingLayout;

    @NonNull
    public final AppCompatImageView ivBannerLogo;

    /**
     * Exposed as a LinearLayout, so the view with ll_dots in the layout must be that type or a
     * subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final LinearLayout llDots;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private so that instances come only from bind, with every reference already checked.
     */
    private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnNext, @NonNull AppCompatButton btnPermission,
            @NonNull AppCompatButton btnSkip, @NonNull ConstraintLayout clOnboardingLayout,
            @NonNull AppCompatImageView ivBannerLogo, @NonNull LinearLayout llDots,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnPermission = btnPermission;
        this.btnSkip = btnSkip;
        this.clOnboardingLayout = clOnboardingLayout;
        this.ivBannerLogo = ivBannerLogo;
        this.llDots = llDots;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; attaching is done by the explicit addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnboardingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The order here decides which id is reported. For example, with btn_skip and
            // view_pager both absent, the break at btn_skip happens first and the message names
            // btn_skip.
            id = R.id.btn_next;
            AppCompatButton btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_permission;
            AppCompatButton btnPermission = rootView.findViewById(id);
            if (btnPermission == null) {
                break missingId;
            }

            id = R.id.btn_skip;
            AppCompatButton btnSkip = rootView.findViewById(id);
            if (btnSkip == null) {
                break missingId;
            }

            // Placed between lookups without touching id. A root that is not a ConstraintLayout
            // throws ClassCastException here, before the remaining views are checked.
            ConstraintLayout clOnboardingLayout = (ConstraintLayout) rootView;

            id = R.id.iv_banner_logo;
            AppCompatImageView ivBannerLogo = rootView.findViewById(id);
            if (ivBannerLogo == null) {
                break missingId;
            }

            id = R.id.ll_dots;
            LinearLayout llDots = rootView.findViewById(id);
            if (llDots == null) {
                break missingId;
            }

            id = R.id.view_pager;
            // The last lookup; if it succeeds, every required view is present.
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityOnboardingBinding((ConstraintLayout) rootView, btnNext,
                    btnPermission, btnSkip, clOnboardingLayout, ivBannerLogo, llDots, viewPager);
        }
        // Reached only through a break, with id naming the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
