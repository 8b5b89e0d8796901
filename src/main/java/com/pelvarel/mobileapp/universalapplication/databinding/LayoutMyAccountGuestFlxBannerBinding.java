/*
 * Wraps the guest account banner, whose root is a CardView, and holds its buttons, container,
 * image and text view. It also holds two nested bindings for sections included in the layout.
 * Either inflate overload builds the tree from its resource and calls bind. bind looks up seven
 * IDs in order, and for the two included sections it passes the found view to that section's own
 * bind and stores the returned binding. Every field is set only after its lookup succeeds, and the
 * first missing ID stops the process with an exception naming that resource.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Holds the views of layout_my_account_guest_flx_banner. */
public final class LayoutMyAccountGuestFlxBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnMyaccountGuestCreateAccount;

  @NonNull
  public final AppCompatButton btnMyaccountGuestSignIn;

  @NonNull
  public final ConstraintLayout clGuestFlxParent;

  @NonNull
  public final AppCompatImageView ivFlxRewards;

  /**
   * This field and layoutFlxBenefitsFlxcash hold binding objects rather than views. Callers reach
   * the included section's views through them.
   */
  @NonNull
  public final LayoutFlxBenefitsBinding layoutFlxBenefits;

  @NonNull
  public final LayoutFlxBenefitsFlxcashBinding layoutFlxBenefitsFlxcash;

  @NonNull
  public final AppCompatTextView tvFlxRewardsMembersGet;

  private LayoutMyAccountGuestFlxBannerBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnMyaccountGuestCreateAccount, @NonNull AppCompatButton btnMyaccountGuestSignIn, @NonNull ConstraintLayout clGuestFlxParent, @NonNull AppCompatImageView ivFlxRewards, @NonNull LayoutFlxBenefitsBinding layoutFlxBenefits, @NonNull LayoutFlxBenefitsFlxcashBinding layoutFlxBenefitsFlxcash, @NonNull AppCompatTextView tvFlxRewardsMembersGet) {
    this.rootView = rootView;
    this.btnMyaccountGuestCreateAccount = btnMyaccountGuestCreateAccount;
    this.btnMyaccountGuestSignIn = btnMyaccountGuestSignIn;
    this.clGuestFlxParent = clGuestFlxParent;
    this.ivFlxRewards = ivFlxRewards;
    this.layoutFlxBenefits = layoutFlxBenefits;
    this.layoutFlxBenefitsFlxcash = layoutFlxBenefitsFlxcash;
    this.tvFlxRewardsMembersGet = tvFlxRewardsMembersGet;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyAccountGuestFlxBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyAccountGuestFlxBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout parameters. The branch below
    // attaches the root and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_my_account_guest_flx_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyAccountGuestFlxBannerBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which ID is reported. For instance, if both buttons are
    // present but cl_guest_flx_parent is missing, the break leaves id at R.id.cl_guest_flx_parent.
    // In that case the two included sections are never bound.
    missingId: {
      id = R.id.btn_myaccount_guest_create_account;
      AppCompatButton btnMyaccountGuestCreateAccount = rootView.findViewById(id);
      if (btnMyaccountGuestCreateAccount == null) {
        break missingId;
      }

      id = R.id.btn_myaccount_guest_sign_in;
      AppCompatButton btnMyaccountGuestSignIn = rootView.findViewById(id);
      if (btnMyaccountGuestSignIn == null) {
        break missingId;
      }

      id = R.id.cl_guest_flx_parent;
      ConstraintLayout clGuestFlxParent = rootView.findViewById(id);
      if (clGuestFlxParent == null) {
        break missingId;
      }

      id = R.id.iv_flx_rewards;
      AppCompatImageView ivFlxRewards = rootView.findViewById(id);
      if (ivFlxRewards == null) {
        break missingId;
      }

      // The included section is found as a plain View, null-checked here, and then handed to
      // LayoutFlxBenefitsBinding.bind. Its result becomes the constructor argument.
      id = R.id.layout_flx_benefits;
      View layoutFlxBenefits = rootView.findViewById(id);
      if (layoutFlxBenefits == null) {
        break missingId;
      }
      LayoutFlxBenefitsBinding binding_layoutFlxBenefits = LayoutFlxBenefitsBinding.bind(layoutFlxBenefits);

      // The second included section follows the same pattern with LayoutFlxBenefitsFlxcashBinding.
      // Its bind runs only after the first section's bind has returned.
      id = R.id.layout_flx_benefits_flxcash;
      View layoutFlxBenefitsFlxcash = rootView.findViewById(id);
      if (layoutFlxBenefitsFlxcash == null) {
        break missingId;
      }
      LayoutFlxBenefitsFlxcashBinding binding_layoutFlxBenefitsFlxcash = LayoutFlxBenefitsFlxcashBinding.bind(layoutFlxBenefitsFlxcash);

      id = R.id.tv_flx_rewards_members_get;
      AppCompatTextView tvFlxRewardsMembersGet = rootView.findViewById(id);
      if (tvFlxRewardsMembersGet == null) {
        break missingId;
      }

      // The root is cast to CardView without a check, so a layout with a different root type
      // throws ClassCastException here.
      return new LayoutMyAccountGuestFlxBannerBinding((CardView) rootView, btnMyaccountGuestCreateAccount, btnMyaccountGuestSignIn, clGuestFlxParent, ivFlxRewards, binding_layoutFlxBenefits, binding_layoutFlxBenefitsFlxcash, tvFlxRewardsMembersGet);
    }
    // getResourceName converts the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
