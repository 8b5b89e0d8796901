/*
 * Builds a typed holder for the seven views of the rewards offer layout: the ConstraintLayout
 * root, a barcode image, and five text views for the amount, the start and expiry dates, the promo
 * code and its description. Callers can use one of the two inflate overloads, which both end in
 * bind, or call bind on a view they already have. bind resolves every required view before it
 * constructs the object. A binding is therefore returned with all its fields non-null, or it is
 * not returned at all.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of fragment_rewards_offers (one VIP offer with its promo code and barcode), written from RewardsOffersFragment.
 */
public final class FragmentRewardsOffersBinding implements ViewBinding {
  /**
   * The inflated layout's root, handed out by getRoot; every other field points into the tree
   * under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivRewardBarcodeView;

  @NonNull
  public final AppCompatTextView tvRewardAmount;

  @NonNull
  public final AppCompatTextView tvRewardExpiryDate;

  @NonNull
  public final AppCompatTextView tvRewardPromoCode;

  @NonNull
  public final AppCompatTextView tvRewardPromoDesc;

  @NonNull
  public final AppCompatTextView tvRewardStartDate;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentRewardsOffersBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivRewardBarcodeView, @NonNull AppCompatTextView tvRewardAmount, @NonNull AppCompatTextView tvRewardExpiryDate, @NonNull AppCompatTextView tvRewardPromoCode, @NonNull AppCompatTextView tvRewardPromoDesc, @NonNull AppCompatTextView tvRewardStartDate) {
    this.rootView = rootView;
    this.ivRewardBarcodeView = ivRewardBarcodeView;
    this.tvRewardAmount = tvRewardAmount;
    this.tvRewardExpiryDate = tvRewardExpiryDate;
    this.tvRewardPromoCode = tvRewardPromoCode;
    this.tvRewardPromoDesc = tvRewardPromoDesc;
    this.tvRewardStartDate = tvRewardStartDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; a given parent only supplies layout params.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rewards_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsOffersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_reward_barcode_view;
      // findViewById searches rootView and all its descendants, so a matching id at any depth
      // passes this check.
      AppCompatImageView ivRewardBarcodeView = rootView.findViewById(id);
      if (ivRewardBarcodeView == null) {
        break missingId;
      }

      id = R.id.tv_reward_amount;
      AppCompatTextView tvRewardAmount = rootView.findViewById(id);
      if (tvRewardAmount == null) {
        break missingId;
      }

      id = R.id.tv_reward_expiry_date;
      AppCompatTextView tvRewardExpiryDate = rootView.findViewById(id);
      if (tvRewardExpiryDate == null) {
        break missingId;
      }

      id = R.id.tv_reward_promo_code;
      AppCompatTextView tvRewardPromoCode = rootView.findViewById(id);
      if (tvRewardPromoCode == null) {
        break missingId;
      }

      id = R.id.tv_reward_promo_desc;
      AppCompatTextView tvRewardPromoDesc = rootView.findViewById(id);
      if (tvRewardPromoDesc == null) {
        break missingId;
      }

      id = R.id.tv_reward_start_date;
      AppCompatTextView tvRewardStartDate = rootView.findViewById(id);
      if (tvRewardStartDate == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentRewardsOffersBinding((ConstraintLayout) rootView, ivRewardBarcodeView, tvRewardAmount, tvRewardExpiryDate, tvRewardPromoCode, tvRewardPromoDesc, tvRewardStartDate);
    }
    // Example: if the barcode view exists but tv_reward_amount does not, id still holds
    // R.id.tv_reward_amount at the break. getResourceName turns it into a package-qualified name
    // for the message, and the last four views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
