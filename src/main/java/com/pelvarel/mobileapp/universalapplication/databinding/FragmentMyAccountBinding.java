/*
 * Binds the fragment_my_account layout into typed final fields. The layout's root is a
 * ConstraintLayout. Three fields are nested bindings for included layouts: the app bar and two
 * banner cards. inflate builds the tree and gives its root to bind. bind walks the required ids in
 * a fixed order, binds each include as soon as its view is found, and either returns a complete
 * binding or throws naming the first missing id. None of the references change after construction.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentMyAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * barrier2 is a ConstraintLayout Barrier helper. It is held like any other view and must be
   * present under its id, or bind fails.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final AppCompatButton btnEditProfile;

  @NonNull
  public final ConstraintLayout clMyAccount;

  /**
   * This field and cvMyAccountBanner below hold binding objects for included card layouts, not
   * Views. Their inner views are reached through these objects.
   */
  @NonNull
  public final CardViewAccountBannerLoyaltyBinding cvFlxBanner;

  @NonNull
  public final CardViewVipBannerBinding cvMyAccountBanner;

  @NonNull
  public final MaterialCardView cvMyAccountMenu;

  @NonNull
  public final MaterialCardView cvUser;

  @NonNull
  public final View divider;

  @NonNull
  public final AppBarBinding includeAppBar;

  @NonNull
  public final ConstraintLayout loyaltyContainer;

  /**
   * This field is the same object as rootView. bind assigns it by casting the root instead of
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final RecyclerView rvMyAccountMenu;

  @NonNull
  public final NestedScrollView svMyAccount;

  @NonNull
  public final AppCompatTextView tvPhoneNumber;

  @NonNull
  public final AppCompatTextView tvPostalCode;

  @NonNull
  public final AppCompatTextView tvUserDetailsEmail;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final ConstraintLayout userLayout;

  private FragmentMyAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier2,
      @NonNull AppCompatButton btnEditProfile, @NonNull ConstraintLayout clMyAccount,
      @NonNull CardViewAccountBannerLoyaltyBinding cvFlxBanner,
      @NonNull CardViewVipBannerBinding cvMyAccountBanner,
      @NonNull MaterialCardView cvMyAccountMenu, @NonNull MaterialCardView cvUser,
      @NonNull View divider, @NonNull AppBarBinding includeAppBar,
      @NonNull ConstraintLayout loyaltyContainer, @NonNull ConstraintLayout mainContent,
      @NonNull RecyclerView rvMyAccountMenu, @NonNull NestedScrollView svMyAccount,
      @NonNull AppCompatTextView tvPhoneNumber, @NonNull AppCompatTextView tvPostalCode,
      @NonNull AppCompatTextView tvUserDetailsEmail, @NonNull AppCompatTextView tvUserName,
      @NonNull ConstraintLayout userLayout) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.btnEditProfile = btnEditProfile;
    this.clMyAccount = clMyAccount;
    this.cvFlxBanner = cvFlxBanner;
    this.cvMyAccountBanner = cvMyAccountBanner;
    this.cvMyAccountMenu = cvMyAccountMenu;
    this.cvUser = cvUser;
    this.divider = divider;
    this.includeAppBar = includeAppBar;
    this.loyaltyContainer = loyaltyContainer;
    this.mainContent = mainContent;
    this.rvMyAccountMenu = rvMyAccountMenu;
    this.svMyAccount = svMyAccount;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPostalCode = tvPostalCode;
    this.tvUserDetailsEmail = tvUserDetailsEmail;
    this.tvUserName = tvUserName;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Overrides the View return type of ViewBinding with ConstraintLayout, so callers get
    // constraint-layout methods on the root without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false inflate the root without parent layout params and leave it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, because inflating with true would return the parent rather than
    // the layout root that bind needs. Attachment happens through addView, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw that follows it. Only a run
    // in which all lookups succeed reaches the constructor.
    missingId: {
      id = R.id.barrier2;
      Barrier barrier2 = rootView.findViewById(id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.btn_edit_profile;
      AppCompatButton btnEditProfile = rootView.findViewById(id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.cl_my_account;
      ConstraintLayout clMyAccount = rootView.findViewById(id);
      if (clMyAccount == null) {
        break missingId;
      }

      id = R.id.cv_flx_banner;
      // The banner is fetched as a plain View and null-checked before its own binding is made.
      // This way, a missing include is reported under cv_flx_banner rather than under one of its
      // children.
      View cvFlxBanner = rootView.findViewById(id);
      if (cvFlxBanner == null) {
        break missingId;
      }
      CardViewAccountBannerLoyaltyBinding binding_cvFlxBanner = CardViewAccountBannerLoyaltyBinding.bind(cvFlxBanner);

      id = R.id.cv_my_account_banner;
      View cvMyAccountBanner = rootView.findViewById(id);
      if (cvMyAccountBanner == null) {
        break missingId;
      }
      // If a later lookup fails, the nested bindings already made here are simply discarded along
      // with the rest of this attempt.
      CardViewVipBannerBinding binding_cvMyAccountBanner = CardViewVipBannerBinding.bind(cvMyAccountBanner);

      id = R.id.cv_my_account_menu;
      MaterialCardView cvMyAccountMenu = rootView.findViewById(id);
      if (cvMyAccountMenu == null) {
        break missingId;
      }

      id = R.id.cv_user;
      MaterialCardView cvUser = rootView.findViewById(id);
      if (cvUser == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      id = R.id.loyalty_container;
      ConstraintLayout loyaltyContainer = rootView.findViewById(id);
      if (loyaltyContainer == null) {
        break missingId;
      }

      // There is no search here and id is not updated. The cast requires the layout's root to be a
      // ConstraintLayout.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.rv_my_account_menu;
      RecyclerView rvMyAccountMenu = rootView.findViewById(id);
      if (rvMyAccountMenu == null) {
        break missingId;
      }

      id = R.id.sv_my_account;
      NestedScrollView svMyAccount = rootView.findViewById(id);
      if (svMyAccount == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      AppCompatTextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_postal_code;
      AppCompatTextView tvPostalCode = rootView.findViewById(id);
      if (tvPostalCode == null) {
        break missingId;
      }

      id = R.id.tv_user_details_email;
      AppCompatTextView tvUserDetailsEmail = rootView.findViewById(id);
      if (tvUserDetailsEmail == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_layout;
      ConstraintLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      return new FragmentMyAccountBinding((ConstraintLayout) rootView, barrier2, btnEditProfile,
          clMyAccount, binding_cvFlxBanner, binding_cvMyAccountBanner, cvMyAccountMenu, cvUser,
          divider, binding_includeAppBar, loyaltyContainer, mainContent, rvMyAccountMenu,
          svMyAccount, tvPhoneNumber, tvPostalCode, tvUserDetailsEmail, tvUserName, userLayout);
    }
    // id still holds the last id tried. For example, if cv_my_account_banner is absent, the flx
    // banner binding was already made but is dropped, the message names cv_my_account_banner, and
    // cv_my_account_menu onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
