/*
 * Builds typed, non-null handles to the children of the fragment_loyalty_merge_success layout,
 * either by inflating it or by wrapping a root that is already inflated. Both inflate overloads
 * end in bind. bind finds each child by id, turns the app bar include and the four perk includes
 * into nested bindings, and only then calls the private constructor. The caller therefore gets
 * either a complete object or a NullPointerException that names a missing id.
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

/**
 * Handles to the views of fragment_loyalty_merge_success, written from the code that uses them.
 */
public final class FragmentLoyaltyMergeSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the include_app_bar view, so the app bar's own children are reached through this
   * nested object and not by id from this class.
   */
  @NonNull
  public final AppBarBinding includeAppBar;

  @NonNull
  public final AppCompatTextView tvMergeSuccessFlxMembershipStatus;

  @NonNull
  public final AppCompatTextView tvMergeSuccessFlxMembershipRules;

  @NonNull
  public final AppCompatTextView tvMergeSuccessFlxMergeInfo;

  /**
   * The four perk fields share one layout type, but each is bound from a different include view,
   * so each one addresses its own copy of that layout.
   */
  @NonNull
  public final LayoutFlxPerksItemBinding includeFlxPerksFreeShipping;

  @NonNull
  public final LayoutFlxPerksItemBinding includeFlxPerksHeadStarts;

  @NonNull
  public final LayoutFlxPerksItemBinding includeFlxPerksSpecialMemberSales;

  @NonNull
  public final LayoutFlxPerksItemBinding includeFlxPerksWelcomePoints;

  private FragmentLoyaltyMergeSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarBinding includeAppBar, @NonNull AppCompatTextView tvMergeSuccessFlxMembershipStatus, @NonNull AppCompatTextView tvMergeSuccessFlxMembershipRules, @NonNull AppCompatTextView tvMergeSuccessFlxMergeInfo, @NonNull LayoutFlxPerksItemBinding includeFlxPerksFreeShipping, @NonNull LayoutFlxPerksItemBinding includeFlxPerksHeadStarts, @NonNull LayoutFlxPerksItemBinding includeFlxPerksSpecialMemberSales, @NonNull LayoutFlxPerksItemBinding includeFlxPerksWelcomePoints) {
    this.rootView = rootView;
    this.includeAppBar = includeAppBar;
    this.tvMergeSuccessFlxMembershipStatus = tvMergeSuccessFlxMembershipStatus;
    this.tvMergeSuccessFlxMembershipRules = tvMergeSuccessFlxMembershipRules;
    this.tvMergeSuccessFlxMergeInfo = tvMergeSuccessFlxMergeInfo;
    this.includeFlxPerksFreeShipping = includeFlxPerksFreeShipping;
    this.includeFlxPerksHeadStarts = includeFlxPerksHeadStarts;
    this.includeFlxPerksSpecialMemberSales = includeFlxPerksSpecialMemberSales;
    this.includeFlxPerksWelcomePoints = includeFlxPerksWelcomePoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyMergeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyMergeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here while parent is still passed, so the inflater returns
    // the new root itself and builds its layout params from parent; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_loyalty_merge_success, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyMergeSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. Checks run
    // in field order: if both tv_merge_success_flx_merge_info and include_flx_perks_welcome_points
    // are missing, only the first is reported.
    missingId: {
      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      // The null check comes before AppBarBinding.bind because that method takes a @NonNull root.
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      id = R.id.tv_merge_success_flx_membership_status;
      AppCompatTextView tvMergeSuccessFlxMembershipStatus = rootView.findViewById(id);
      if (tvMergeSuccessFlxMembershipStatus == null) {
        break missingId;
      }

      id = R.id.tv_merge_success_flx_membership_rules;
      AppCompatTextView tvMergeSuccessFlxMembershipRules = rootView.findViewById(id);
      if (tvMergeSuccessFlxMembershipRules == null) {
        break missingId;
      }

      id = R.id.tv_merge_success_flx_merge_info;
      AppCompatTextView tvMergeSuccessFlxMergeInfo = rootView.findViewById(id);
      if (tvMergeSuccessFlxMergeInfo == null) {
        break missingId;
      }

      id = R.id.include_flx_perks_free_shipping;
      View includeFlxPerksFreeShipping = rootView.findViewById(id);
      if (includeFlxPerksFreeShipping == null) {
        break missingId;
      }
      LayoutFlxPerksItemBinding binding_includeFlxPerksFreeShipping = LayoutFlxPerksItemBinding.bind(includeFlxPerksFreeShipping);

      id = R.id.include_flx_perks_head_starts;
      View includeFlxPerksHeadStarts = rootView.findViewById(id);
      if (includeFlxPerksHeadStarts == null) {
        break missingId;
      }
      LayoutFlxPerksItemBinding binding_includeFlxPerksHeadStarts = LayoutFlxPerksItemBinding.bind(includeFlxPerksHeadStarts);

      id = R.id.include_flx_perks_special_member_sales;
      View includeFlxPerksSpecialMemberSales = rootView.findViewById(id);
      if (includeFlxPerksSpecialMemberSales == null) {
        break missingId;
      }
      LayoutFlxPerksItemBinding binding_includeFlxPerksSpecialMemberSales = LayoutFlxPerksItemBinding.bind(includeFlxPerksSpecialMemberSales);

      id = R.id.include_flx_perks_welcome_points;
      View includeFlxPerksWelcomePoints = rootView.findViewById(id);
      if (includeFlxPerksWelcomePoints == null) {
        break missingId;
      }
      LayoutFlxPerksItemBinding binding_includeFlxPerksWelcomePoints = LayoutFlxPerksItemBinding.bind(includeFlxPerksWelcomePoints);

      // The cast runs only after all lookups succeed, so a root that is not a ConstraintLayout
      // passes every check and then fails here with a ClassCastException, not the missing-id
      // error.
      return new FragmentLoyaltyMergeSuccessBinding((ConstraintLayout) rootView, binding_includeAppBar, tvMergeSuccessFlxMembershipStatus, tvMergeSuccessFlxMembershipRules, tvMergeSuccessFlxMergeInfo, binding_includeFlxPerksFreeShipping, binding_includeFlxPerksHeadStarts, binding_includeFlxPerksSpecialMemberSales, binding_includeFlxPerksWelcomePoints);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // <package>:id/include_app_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
