/*
 * Gives the dashboard layout's views to callers as typed fields, and exposes the loyalty banner as
 * its own binding object rather than as a plain view. Inflation goes through
 * R.layout.fragment_dashboard and then bind, which finds each child once and feeds the private
 * constructor. The fields never change after construction.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMainContent;

  @NonNull
  public final ConstraintLayout clMyAccountParentLayout;

  @NonNull
  public final MaterialCardView cvDashboardMenu;

  /**
   * A nested binding that wraps the banner's sub-tree, not the banner view itself.
   */
  @NonNull
  public final CardViewLoyaltyDashboardBannerLoyaltyBinding cvLoyaltyDashboardBanner;

  @NonNull
  public final RecyclerView rvDashboardMenu;

  @NonNull
  public final ScrollView svMyAccount;

  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainContent,
      @NonNull ConstraintLayout clMyAccountParentLayout,
      @NonNull MaterialCardView cvDashboardMenu,
      @NonNull CardViewLoyaltyDashboardBannerLoyaltyBinding cvLoyaltyDashboardBanner,
      @NonNull RecyclerView rvDashboardMenu, @NonNull ScrollView svMyAccount) {
    this.rootView = rootView;
    this.clMainContent = clMainContent;
    this.clMyAccountParentLayout = clMyAccountParentLayout;
    this.cvDashboardMenu = cvDashboardMenu;
    this.cvLoyaltyDashboardBanner = cvLoyaltyDashboardBanner;
    this.rvDashboardMenu = rvDashboardMenu;
    this.svMyAccount = svMyAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the parent supply layout params without
    // attaching the root. Attachment then happens only when attachToParent is true, and a null
    // parent at that point throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    missingId: {
      // The root is cast to ConstraintLayout before any lookup, so a layout with a different root
      // type fails here with ClassCastException.
      ConstraintLayout clMainContent = (ConstraintLayout) rootView;

      id = R.id.cl_my_account_parent_layout;
      ConstraintLayout clMyAccountParentLayout = rootView.findViewById(id);
      if (clMyAccountParentLayout == null) {
        break missingId;
      }

      id = R.id.cv_dashboard_menu;
      MaterialCardView cvDashboardMenu = rootView.findViewById(id);
      if (cvDashboardMenu == null) {
        break missingId;
      }

      id = R.id.cv_loyalty_dashboard_banner;
      // Looked up as a plain View because only the nested binding's bind needs it. If it is
      // absent, the error names cv_loyalty_dashboard_banner.
      View cvLoyaltyDashboardBanner = rootView.findViewById(id);
      if (cvLoyaltyDashboardBanner == null) {
        break missingId;
      }
      // Runs the nested binding's own bind on the banner sub-tree. No catch surrounds this call,
      // so anything it throws propagates out of this method unchanged.
      CardViewLoyaltyDashboardBannerLoyaltyBinding binding_cvLoyaltyDashboardBanner = CardViewLoyaltyDashboardBannerLoyaltyBinding.bind(cvLoyaltyDashboardBanner);

      id = R.id.rv_dashboard_menu;
      // findViewById returns the generic type inferred from the assignment, so a view with this id
      // but another class throws ClassCastException instead of taking the missing-id path.
      RecyclerView rvDashboardMenu = rootView.findViewById(id);
      if (rvDashboardMenu == null) {
        break missingId;
      }

      id = R.id.sv_my_account;
      ScrollView svMyAccount = rootView.findViewById(id);
      if (svMyAccount == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((ConstraintLayout) rootView, clMainContent,
          clMyAccountParentLayout, cvDashboardMenu, binding_cvLoyaltyDashboardBanner, rvDashboardMenu,
          svMyAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
