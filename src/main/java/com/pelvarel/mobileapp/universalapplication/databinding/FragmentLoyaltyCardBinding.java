/*
 * Exposes the barcode image and four text views of fragment_loyalty_card through a binding rooted
 * at a ConstraintLayout. The inflate overloads produce the tree and hand it to bind. bind looks up
 * the five views in a fixed order and either returns a complete instance or throws, naming the
 * first id it could not find.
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
 * Handles to the views of fragment_loyalty_card (the FLX member card), written from LoyaltyCardFragment.
 */
public final class FragmentLoyaltyCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLoyaltyBarcode;

  @NonNull
  public final AppCompatTextView tvCurrentTier;

  @NonNull
  public final AppCompatTextView tvMemberLabel;

  @NonNull
  public final AppCompatTextView tvRedeemableXpoints;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Private and only reached from bind, so every field it sets has already been checked for null.
   */
  private FragmentLoyaltyCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivLoyaltyBarcode, @NonNull AppCompatTextView tvCurrentTier, @NonNull AppCompatTextView tvMemberLabel, @NonNull AppCompatTextView tvRedeemableXpoints, @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.ivLoyaltyBarcode = ivLoyaltyBarcode;
    this.tvCurrentTier = tvCurrentTier;
    this.tvMemberLabel = tvMemberLabel;
    this.tvRedeemableXpoints = tvRedeemableXpoints;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout root itself rather than
    // parent. Attaching, when requested, is done by addView.
    View root = inflater.inflate(R.layout.fragment_loyalty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_loyalty_barcode;
      AppCompatImageView ivLoyaltyBarcode = rootView.findViewById(id);
      if (ivLoyaltyBarcode == null) {
        break missingId;
      }

      id = R.id.tv_current_tier;
      AppCompatTextView tvCurrentTier = rootView.findViewById(id);
      if (tvCurrentTier == null) {
        break missingId;
      }

      id = R.id.tv_member_label;
      AppCompatTextView tvMemberLabel = rootView.findViewById(id);
      if (tvMemberLabel == null) {
        break missingId;
      }

      // If only tv_redeemable_xpoints is missing, the three checks above pass and this one breaks
      // with id set to R.id.tv_redeemable_xpoints. tv_user_name is not looked up.
      id = R.id.tv_redeemable_xpoints;
      AppCompatTextView tvRedeemableXpoints = rootView.findViewById(id);
      if (tvRedeemableXpoints == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. Any other root type passes the lookups and then
      // throws ClassCastException here.
      return new FragmentLoyaltyCardBinding((ConstraintLayout) rootView, ivLoyaltyBarcode, tvCurrentTier, tvMemberLabel, tvRedeemableXpoints, tvUserName);
    }
    // getResources().getResourceName converts the id into a readable name for the message, which
    // is then thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
