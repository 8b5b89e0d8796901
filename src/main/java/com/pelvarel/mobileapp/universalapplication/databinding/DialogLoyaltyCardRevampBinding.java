/*
 * Binds the dialog_loyalty_card_revamp layout: a CoordinatorLayout root plus nine required
 * children of image, text and ConstraintLayout types. inflate creates the tree and calls bind,
 * which resolves the children in field order. It returns the binding only when every lookup
 * succeeds; otherwise it throws a NullPointerException with the resource name of the first missing
 * id. The fields are final and set once by the private constructor, so callers reach each view
 * without further searches.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of dialog_loyalty_card_revamp (the FLX card bottom sheet), written from LoyaltyCardRevampDialog. cl_dlcr_top is the sheet: a direct child of the CoordinatorLayout root with a BottomSheetBehavior.
 */
public final class DialogLoyaltyCardRevampBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found with findViewById on the root, so it may sit at any depth below the CoordinatorLayout.
   */
  @NonNull
  public final ConstraintLayout clDialogLoyalty;

  @NonNull
  public final ConstraintLayout clDlcrTop;

  @NonNull
  public final AppCompatImageView ivFlxBarcodeDialogCancel;

  @NonNull
  public final AppCompatImageView ivFlxLogo;

  @NonNull
  public final AppCompatImageView ivLoyaltyBarcode;

  @NonNull
  public final AppCompatTextView tvCurrentTier;

  @NonNull
  public final AppCompatTextView tvFlxLogoRewards;

  @NonNull
  public final AppCompatTextView tvMemberLabel;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Private, so bind is the only way to build one, and every argument has been checked as non-null
   * first.
   */
  private DialogLoyaltyCardRevampBinding(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout clDialogLoyalty, @NonNull ConstraintLayout clDlcrTop, @NonNull AppCompatImageView ivFlxBarcodeDialogCancel, @NonNull AppCompatImageView ivFlxLogo, @NonNull AppCompatImageView ivLoyaltyBarcode, @NonNull AppCompatTextView tvCurrentTier, @NonNull AppCompatTextView tvFlxLogoRewards, @NonNull AppCompatTextView tvMemberLabel, @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.clDialogLoyalty = clDialogLoyalty;
    this.clDlcrTop = clDlcrTop;
    this.ivFlxBarcodeDialogCancel = ivFlxBarcodeDialogCancel;
    this.ivFlxLogo = ivFlxLogo;
    this.ivLoyaltyBarcode = ivLoyaltyBarcode;
    this.tvCurrentTier = tvCurrentTier;
    this.tvFlxLogoRewards = tvFlxLogoRewards;
    this.tvMemberLabel = tvMemberLabel;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoyaltyCardRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoyaltyCardRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // that parent without adding it. Attaching is done below only when asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_loyalty_card_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoyaltyCardRevampBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_dialog_loyalty;
      ConstraintLayout clDialogLoyalty = rootView.findViewById(id);
      if (clDialogLoyalty == null) {
        break missingId;
      }

      id = R.id.cl_dlcr_top;
      ConstraintLayout clDlcrTop = rootView.findViewById(id);
      if (clDlcrTop == null) {
        break missingId;
      }

      id = R.id.iv_flx_barcode_dialog_cancel;
      AppCompatImageView ivFlxBarcodeDialogCancel = rootView.findViewById(id);
      if (ivFlxBarcodeDialogCancel == null) {
        break missingId;
      }

      id = R.id.iv_flx_logo;
      AppCompatImageView ivFlxLogo = rootView.findViewById(id);
      if (ivFlxLogo == null) {
        break missingId;
      }

      // bind only finds the barcode image; nothing here sets its content.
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

      id = R.id.tv_flx_logo_rewards;
      AppCompatTextView tvFlxLogoRewards = rootView.findViewById(id);
      if (tvFlxLogoRewards == null) {
        break missingId;
      }

      id = R.id.tv_member_label;
      AppCompatTextView tvMemberLabel = rootView.findViewById(id);
      if (tvMemberLabel == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all nine lookups, so a missing child is
      // reported before a wrong root type would be.
      return new DialogLoyaltyCardRevampBinding((CoordinatorLayout) rootView, clDialogLoyalty, clDlcrTop, ivFlxBarcodeDialogCancel, ivFlxLogo, ivLoyaltyBarcode, tvCurrentTier, tvFlxLogoRewards, tvMemberLabel, tvUserName);
    }
    // Example: a layout missing tv_member_label passes the first seven lookups, and id is
    // R.id.tv_member_label when the break fires. tv_user_name is never searched, and the message
    // ends with tv_member_label's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
