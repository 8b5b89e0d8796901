/*
 * Turns the card_view_loyalty_dashboard_banner_loyalty layout into one object holding nine typed
 * child views beneath a CardView root. Both inflate overloads end in bind, which resolves the
 * children one by one in a fixed order. It either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find. Callers reach the views through
 * these final fields; the binding keeps no other state.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of card_view_loyalty_dashboard_banner_loyalty, written from the code that uses them.
 */
public final class CardViewLoyaltyDashboardBannerLoyaltyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clDashboardBanner;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. bind requires it
   * to be present like any other child.
   */
  @NonNull
  public final Group clgFlxProgress;

  @NonNull
  public final AppCompatImageView ivFlxLogo;

  @NonNull
  public final ProgressBar pbFlxStatus;

  @NonNull
  public final AppCompatTextView tvFlxDashboardUserId;

  @NonNull
  public final AppCompatTextView tvFlxDashboardUserName;

  @NonNull
  public final AppCompatTextView tvFlxPointsBalance;

  @NonNull
  public final AppCompatTextView tvFlxPointsToNextTier;

  @NonNull
  public final AppCompatTextView tvPointsProgress;

  /**
   * Takes views already resolved by bind; the constructor is private, so no binding can be built
   * with a missing child.
   */
  private CardViewLoyaltyDashboardBannerLoyaltyBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clDashboardBanner, @NonNull Group clgFlxProgress, @NonNull AppCompatImageView ivFlxLogo, @NonNull ProgressBar pbFlxStatus, @NonNull AppCompatTextView tvFlxDashboardUserId, @NonNull AppCompatTextView tvFlxDashboardUserName, @NonNull AppCompatTextView tvFlxPointsBalance, @NonNull AppCompatTextView tvFlxPointsToNextTier, @NonNull AppCompatTextView tvPointsProgress) {
    this.rootView = rootView;
    this.clDashboardBanner = clDashboardBanner;
    this.clgFlxProgress = clgFlxProgress;
    this.ivFlxLogo = ivFlxLogo;
    this.pbFlxStatus = pbFlxStatus;
    this.tvFlxDashboardUserId = tvFlxDashboardUserId;
    this.tvFlxDashboardUserName = tvFlxDashboardUserName;
    this.tvFlxPointsBalance = tvFlxPointsBalance;
    this.tvFlxPointsToNextTier = tvFlxPointsToNextTier;
    this.tvPointsProgress = tvPointsProgress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewLoyaltyDashboardBannerLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewLoyaltyDashboardBannerLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given. The layout params come from
    // the parent, but adding the view is done by the explicit addView.
    View root = inflater.inflate(R.layout.card_view_loyalty_dashboard_banner_loyalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewLoyaltyDashboardBannerLoyaltyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first and then breaks on null, so the id at the throw is always
    // that of the first missing view, and later lookups never run.
    missingId: {
      id = R.id.cl_dashboard_banner;
      ConstraintLayout clDashboardBanner = rootView.findViewById(id);
      if (clDashboardBanner == null) {
        break missingId;
      }

      id = R.id.clg_flx_progress;
      Group clgFlxProgress = rootView.findViewById(id);
      if (clgFlxProgress == null) {
        break missingId;
      }

      id = R.id.iv_flx_logo;
      AppCompatImageView ivFlxLogo = rootView.findViewById(id);
      if (ivFlxLogo == null) {
        break missingId;
      }

      id = R.id.pb_flx_status;
      ProgressBar pbFlxStatus = rootView.findViewById(id);
      if (pbFlxStatus == null) {
        break missingId;
      }

      id = R.id.tv_flx_dashboard_user_id;
      AppCompatTextView tvFlxDashboardUserId = rootView.findViewById(id);
      if (tvFlxDashboardUserId == null) {
        break missingId;
      }

      id = R.id.tv_flx_dashboard_user_name;
      AppCompatTextView tvFlxDashboardUserName = rootView.findViewById(id);
      if (tvFlxDashboardUserName == null) {
        break missingId;
      }

      id = R.id.tv_flx_points_balance;
      AppCompatTextView tvFlxPointsBalance = rootView.findViewById(id);
      if (tvFlxPointsBalance == null) {
        break missingId;
      }

      id = R.id.tv_flx_points_to_next_tier;
      AppCompatTextView tvFlxPointsToNextTier = rootView.findViewById(id);
      if (tvFlxPointsToNextTier == null) {
        break missingId;
      }

      // This is the last required lookup; only after tv_points_progress is found does bind reach
      // the constructor.
      id = R.id.tv_points_progress;
      AppCompatTextView tvPointsProgress = rootView.findViewById(id);
      if (tvPointsProgress == null) {
        break missingId;
      }

      // The root cast comes after all nine lookups, so a layout missing a child reports the
      // missing id before a wrong root type could fail the cast.
      return new CardViewLoyaltyDashboardBannerLoyaltyBinding((CardView) rootView, clDashboardBanner, clgFlxProgress, ivFlxLogo, pbFlxStatus, tvFlxDashboardUserId, tvFlxDashboardUserName, tvFlxPointsBalance, tvFlxPointsToNextTier, tvPointsProgress);
    }
    // Example: if iv_flx_logo is missing, the two earlier lookups succeed and id is set to
    // R.id.iv_flx_logo. The break then skips the remaining six lookups, and the message reads
    // "Missing required view with ID: " followed by that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
