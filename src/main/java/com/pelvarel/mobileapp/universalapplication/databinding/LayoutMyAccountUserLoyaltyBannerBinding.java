/*
 * Wraps the loyalty banner shown to a signed-in user, a CardView root with one button, two
 * containers and five text views for reward, tier and points details. Either inflate overload
 * builds the tree from the layout resource and calls bind. bind looks up eight IDs in a fixed
 * order, and the private constructor is reached only when all of them resolve. A missing ID stops
 * the process with an exception naming it.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Holds the views of layout_my_account_user_loyalty_banner. */
public final class LayoutMyAccountUserLoyaltyBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The eight public fields below are final and assigned once from bind's lookups. They are
   * non-null in any built instance.
   */
  @NonNull
  public final AppCompatButton btnShowFlxCard;

  @NonNull
  public final ConstraintLayout clLoyalityBanner;

  @NonNull
  public final ConstraintLayout clUserLoyalty;

  @NonNull
  public final AppCompatTextView tvFlxRewards;

  @NonNull
  public final AppCompatTextView tvFlxRewardsDesc;

  @NonNull
  public final AppCompatTextView tvLoyaltyEarnActivitiesLabel;

  @NonNull
  public final AppCompatTextView tvLoyaltyMyTierValue;

  @NonNull
  public final AppCompatTextView tvLoyaltyXpointsValue;

  private LayoutMyAccountUserLoyaltyBannerBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnShowFlxCard, @NonNull ConstraintLayout clLoyalityBanner, @NonNull ConstraintLayout clUserLoyalty, @NonNull AppCompatTextView tvFlxRewards, @NonNull AppCompatTextView tvFlxRewardsDesc, @NonNull AppCompatTextView tvLoyaltyEarnActivitiesLabel, @NonNull AppCompatTextView tvLoyaltyMyTierValue, @NonNull AppCompatTextView tvLoyaltyXpointsValue) {
    this.rootView = rootView;
    this.btnShowFlxCard = btnShowFlxCard;
    this.clLoyalityBanner = clLoyalityBanner;
    this.clUserLoyalty = clUserLoyalty;
    this.tvFlxRewards = tvFlxRewards;
    this.tvFlxRewardsDesc = tvFlxRewardsDesc;
    this.tvLoyaltyEarnActivitiesLabel = tvLoyaltyEarnActivitiesLabel;
    this.tvLoyaltyMyTierValue = tvLoyaltyMyTierValue;
    this.tvLoyaltyXpointsValue = tvLoyaltyXpointsValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyAccountUserLoyaltyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyAccountUserLoyaltyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent shape the root's layout parameters
    // without attaching it. The branch below attaches it and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_my_account_user_loyalty_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyAccountUserLoyaltyBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup reassigns id before searching, so at the break id names the first view that was
    // not found. For example, if the button and both containers exist but tv_flx_rewards does not,
    // the exception reports tv_flx_rewards. The remaining four text views are never looked up.
    missingId: {
      id = R.id.btn_show_flx_card;
      AppCompatButton btnShowFlxCard = rootView.findViewById(id);
      if (btnShowFlxCard == null) {
        break missingId;
      }

      id = R.id.cl_loyality_banner;
      ConstraintLayout clLoyalityBanner = rootView.findViewById(id);
      if (clLoyalityBanner == null) {
        break missingId;
      }

      id = R.id.cl_user_loyalty;
      ConstraintLayout clUserLoyalty = rootView.findViewById(id);
      if (clUserLoyalty == null) {
        break missingId;
      }

      // This ID also appears in the user FLX banner. findViewById searches only this root and its
      // descendants, so a view with the same ID in another tree is not picked up.
      id = R.id.tv_flx_rewards;
      AppCompatTextView tvFlxRewards = rootView.findViewById(id);
      if (tvFlxRewards == null) {
        break missingId;
      }

      id = R.id.tv_flx_rewards_desc;
      AppCompatTextView tvFlxRewardsDesc = rootView.findViewById(id);
      if (tvFlxRewardsDesc == null) {
        break missingId;
      }

      id = R.id.tv_loyalty_earn_activities_label;
      AppCompatTextView tvLoyaltyEarnActivitiesLabel = rootView.findViewById(id);
      if (tvLoyaltyEarnActivitiesLabel == null) {
        break missingId;
      }

      id = R.id.tv_loyalty_my_tier_value;
      AppCompatTextView tvLoyaltyMyTierValue = rootView.findViewById(id);
      if (tvLoyaltyMyTierValue == null) {
        break missingId;
      }

      // This is the last of the eight lookups. Passing it means the constructor receives non-null
      // values for every parameter.
      id = R.id.tv_loyalty_xpoints_value;
      AppCompatTextView tvLoyaltyXpointsValue = rootView.findViewById(id);
      if (tvLoyaltyXpointsValue == null) {
        break missingId;
      }

      // The root is cast to CardView without a check, so a layout whose root is another type
      // throws ClassCastException.
      return new LayoutMyAccountUserLoyaltyBannerBinding((CardView) rootView, btnShowFlxCard, clLoyalityBanner, clUserLoyalty, tvFlxRewards, tvFlxRewardsDesc, tvLoyaltyEarnActivitiesLabel, tvLoyaltyMyTierValue, tvLoyaltyXpointsValue);
    }
    // The failing ID is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
