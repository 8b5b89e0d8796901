/*
 * Gives typed, non-null access to the children of the fragment_my_account_revamp layout. inflate
 * inflates the layout without letting the inflater attach it, optionally adds it to the parent,
 * and passes the root to bind. bind looks up all 31 children by id in field order and wraps the
 * five include views in bindings of their own. It throws a NullPointerException naming the first
 * id it cannot find; otherwise it returns one object holding every handle.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Holds the views of fragment_my_account_revamp. */
public final class FragmentMyAccountRevampBinding implements ViewBinding {
  /**
   * The view handed to bind, kept private and returned by getRoot. It must be a ConstraintLayout
   * for bind to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires clAccountGuest and clAccountUser alike, so the layout must contain both
   * containers at the same time.
   */
  @NonNull
  public final ConstraintLayout clAccountGuest;

  @NonNull
  public final ConstraintLayout clAccountUser;

  @NonNull
  public final ConstraintLayout clFavorites;

  @NonNull
  public final ConstraintLayout clGuestNonFlxBanner;

  @NonNull
  public final ConstraintLayout clMyOrders;

  @NonNull
  public final ConstraintLayout clMyOrdersGuest;

  @NonNull
  public final ConstraintLayout clMyStore;

  @NonNull
  public final ConstraintLayout clPersonalInfo;

  @NonNull
  public final ConstraintLayout clUserFlx;

  @NonNull
  public final ConstraintLayout clUserOrders;

  @NonNull
  public final ConstraintLayout clUserProfile;

  /**
   * cvGuestFlxBanner, cvUserFlxBanner and cvUserLoyaltyBanner hold nested bindings of three
   * distinct layout types. Each is built from its own include view, so the children of each banner
   * are reached through that nested object and not by id from this class.
   */
  @NonNull
  public final LayoutMyAccountGuestFlxBannerBinding cvGuestFlxBanner;

  @NonNull
  public final LayoutMyAccountUserFlxBannerBinding cvUserFlxBanner;

  @NonNull
  public final LayoutMyAccountUserLoyaltyBannerBinding cvUserLoyaltyBanner;

  /**
   * A ConstraintLayout Group: changing its visibility also changes the visibility of every view it
   * references. groupLatestOrders and storeGroup therefore switch whole sets of views at once.
   */
  @NonNull
  public final Group groupLatestOrders;

  @NonNull
  public final AppBarBinding includeAppBar;

  /**
   * Built from the include_product_images view; the views inside that include belong to this
   * nested binding.
   */
  @NonNull
  public final LayoutFlexboxProductImagesBinding includeProductImages;

  @NonNull
  public final AppCompatImageView ivMyOrderRightArrow;

  @NonNull
  public final ConstraintLayout loyaltyContainer;

  @NonNull
  public final Group storeGroup;

  @NonNull
  public final NestedScrollView svMyAccount;

  @NonNull
  public final AppCompatTextView tvAppSettingTitle;

  @NonNull
  public final AppCompatTextView tvFaqTitle;

  @NonNull
  public final AppCompatTextView tvFindAStore;

  @NonNull
  public final AppCompatTextView tvGuestCreateAccount;

  @NonNull
  public final AppCompatTextView tvGuestSignIn;

  @NonNull
  public final AppCompatTextView tvMyOrderDesc;

  @NonNull
  public final AppCompatTextView tvSignout;

  @NonNull
  public final AppCompatTextView tvStoreDesc;

  @NonNull
  public final AppCompatTextView tvStoreTitle;

  @NonNull
  public final ConstraintLayout userLayoutCl;

  /**
   * Private and called only from bind, after all 31 lookups succeed. The parameters match the
   * fields in order. With 13 ConstraintLayout and 9 AppCompatTextView parameters, swapping two of
   * the same type still compiles, so the call in bind must keep this exact order.
   */
  private FragmentMyAccountRevampBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAccountGuest, @NonNull ConstraintLayout clAccountUser, @NonNull ConstraintLayout clFavorites, @NonNull ConstraintLayout clGuestNonFlxBanner, @NonNull ConstraintLayout clMyOrders, @NonNull ConstraintLayout clMyOrdersGuest, @NonNull ConstraintLayout clMyStore, @NonNull ConstraintLayout clPersonalInfo, @NonNull ConstraintLayout clUserFlx, @NonNull ConstraintLayout clUserOrders, @NonNull ConstraintLayout clUserProfile, @NonNull LayoutMyAccountGuestFlxBannerBinding cvGuestFlxBanner, @NonNull LayoutMyAccountUserFlxBannerBinding cvUserFlxBanner, @NonNull LayoutMyAccountUserLoyaltyBannerBinding cvUserLoyaltyBanner, @NonNull Group groupLatestOrders, @NonNull AppBarBinding includeAppBar, @NonNull LayoutFlexboxProductImagesBinding includeProductImages, @NonNull AppCompatImageView ivMyOrderRightArrow, @NonNull ConstraintLayout loyaltyContainer, @NonNull Group storeGroup, @NonNull NestedScrollView svMyAccount, @NonNull AppCompatTextView tvAppSettingTitle, @NonNull AppCompatTextView tvFaqTitle, @NonNull AppCompatTextView tvFindAStore, @NonNull AppCompatTextView tvGuestCreateAccount, @NonNull AppCompatTextView tvGuestSignIn, @NonNull AppCompatTextView tvMyOrderDesc, @NonNull AppCompatTextView tvSignout, @NonNull AppCompatTextView tvStoreDesc, @NonNull AppCompatTextView tvStoreTitle, @NonNull ConstraintLayout userLayoutCl) {
    this.rootView = rootView;
    this.clAccountGuest = clAccountGuest;
    this.clAccountUser = clAccountUser;
    this.clFavorites = clFavorites;
    this.clGuestNonFlxBanner = clGuestNonFlxBanner;
    this.clMyOrders = clMyOrders;
    this.clMyOrdersGuest = clMyOrdersGuest;
    this.clMyStore = clMyStore;
    this.clPersonalInfo = clPersonalInfo;
    this.clUserFlx = clUserFlx;
    this.clUserOrders = clUserOrders;
    this.clUserProfile = clUserProfile;
    this.cvGuestFlxBanner = cvGuestFlxBanner;
    this.cvUserFlxBanner = cvUserFlxBanner;
    this.cvUserLoyaltyBanner = cvUserLoyaltyBanner;
    this.groupLatestOrders = groupLatestOrders;
    this.includeAppBar = includeAppBar;
    this.includeProductImages = includeProductImages;
    this.ivMyOrderRightArrow = ivMyOrderRightArrow;
    this.loyaltyContainer = loyaltyContainer;
    this.storeGroup = storeGroup;
    this.svMyAccount = svMyAccount;
    this.tvAppSettingTitle = tvAppSettingTitle;
    this.tvFaqTitle = tvFaqTitle;
    this.tvFindAStore = tvFindAStore;
    this.tvGuestCreateAccount = tvGuestCreateAccount;
    this.tvGuestSignIn = tvGuestSignIn;
    this.tvMyOrderDesc = tvMyOrderDesc;
    this.tvSignout = tvSignout;
    this.tvStoreDesc = tvStoreDesc;
    this.tvStoreTitle = tvStoreTitle;
    this.userLayoutCl = userLayoutCl;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent. With no parent, the inflater has no container
   * from which to build layout params for the root's layout_ attributes.
   */
  @NonNull
  public static FragmentMyAccountRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAccountRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and the inflater is never allowed to attach. The
    // view returned is therefore always the new root and never parent.
    View root = inflater.inflate(R.layout.fragment_my_account_revamp, parent, false);
    // Attaching by hand needs a non-null parent. It happens before bind, so if bind then throws,
    // the root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of fragment_my_account_revamp. findViewById searches only that root and its
   * descendants, so a view elsewhere in the window is never picked up.
   */
  @NonNull
  public static FragmentMyAccountRevampBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break carries the failed id out of the
    // block. Lookups follow field order, not layout order: with tv_signout and cl_favorites both
    // missing, the error names cl_favorites.
    missingId: {
      id = R.id.cl_account_guest;
      // findViewById is generic, so assigning its result to ConstraintLayout inserts a cast. A
      // view of another class under this id throws ClassCastException instead of taking the
      // missing-id path.
      ConstraintLayout clAccountGuest = rootView.findViewById(id);
      if (clAccountGuest == null) {
        break missingId;
      }

      id = R.id.cl_account_user;
      ConstraintLayout clAccountUser = rootView.findViewById(id);
      if (clAccountUser == null) {
        break missingId;
      }

      id = R.id.cl_favorites;
      ConstraintLayout clFavorites = rootView.findViewById(id);
      if (clFavorites == null) {
        break missingId;
      }

      id = R.id.cl_guest_non_flx_banner;
      ConstraintLayout clGuestNonFlxBanner = rootView.findViewById(id);
      if (clGuestNonFlxBanner == null) {
        break missingId;
      }

      id = R.id.cl_my_orders;
      ConstraintLayout clMyOrders = rootView.findViewById(id);
      if (clMyOrders == null) {
        break missingId;
      }

      id = R.id.cl_my_orders_guest;
      ConstraintLayout clMyOrdersGuest = rootView.findViewById(id);
      if (clMyOrdersGuest == null) {
        break missingId;
      }

      id = R.id.cl_my_store;
      ConstraintLayout clMyStore = rootView.findViewById(id);
      if (clMyStore == null) {
        break missingId;
      }

      id = R.id.cl_personal_info;
      ConstraintLayout clPersonalInfo = rootView.findViewById(id);
      if (clPersonalInfo == null) {
        break missingId;
      }

      id = R.id.cl_user_flx;
      ConstraintLayout clUserFlx = rootView.findViewById(id);
      if (clUserFlx == null) {
        break missingId;
      }

      id = R.id.cl_user_orders;
      ConstraintLayout clUserOrders = rootView.findViewById(id);
      if (clUserOrders == null) {
        break missingId;
      }

      id = R.id.cl_user_profile;
      ConstraintLayout clUserProfile = rootView.findViewById(id);
      if (clUserProfile == null) {
        break missingId;
      }

      id = R.id.cv_guest_flx_banner;
      // For each include, the null check must come before the nested bind, which takes a @NonNull
      // view. The nested binding, not the raw view, is then passed to the constructor.
      View cvGuestFlxBanner = rootView.findViewById(id);
      if (cvGuestFlxBanner == null) {
        break missingId;
      }
      LayoutMyAccountGuestFlxBannerBinding binding_cvGuestFlxBanner = LayoutMyAccountGuestFlxBannerBinding.bind(cvGuestFlxBanner);

      id = R.id.cv_user_flx_banner;
      View cvUserFlxBanner = rootView.findViewById(id);
      if (cvUserFlxBanner == null) {
        break missingId;
      }
      LayoutMyAccountUserFlxBannerBinding binding_cvUserFlxBanner = LayoutMyAccountUserFlxBannerBinding.bind(cvUserFlxBanner);

      id = R.id.cv_user_loyalty_banner;
      View cvUserLoyaltyBanner = rootView.findViewById(id);
      if (cvUserLoyaltyBanner == null) {
        break missingId;
      }
      LayoutMyAccountUserLoyaltyBannerBinding binding_cvUserLoyaltyBanner = LayoutMyAccountUserLoyaltyBannerBinding.bind(cvUserLoyaltyBanner);

      id = R.id.group_latest_orders;
      Group groupLatestOrders = rootView.findViewById(id);
      if (groupLatestOrders == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      id = R.id.include_product_images;
      View includeProductImages = rootView.findViewById(id);
      if (includeProductImages == null) {
        break missingId;
      }
      LayoutFlexboxProductImagesBinding binding_includeProductImages = LayoutFlexboxProductImagesBinding.bind(includeProductImages);

      id = R.id.iv_my_order_right_arrow;
      AppCompatImageView ivMyOrderRightArrow = rootView.findViewById(id);
      if (ivMyOrderRightArrow == null) {
        break missingId;
      }

      id = R.id.loyalty_container;
      ConstraintLayout loyaltyContainer = rootView.findViewById(id);
      if (loyaltyContainer == null) {
        break missingId;
      }

      id = R.id.store_group;
      Group storeGroup = rootView.findViewById(id);
      if (storeGroup == null) {
        break missingId;
      }

      id = R.id.sv_my_account;
      NestedScrollView svMyAccount = rootView.findViewById(id);
      if (svMyAccount == null) {
        break missingId;
      }

      id = R.id.tv_app_setting_title;
      AppCompatTextView tvAppSettingTitle = rootView.findViewById(id);
      if (tvAppSettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_faq_title;
      AppCompatTextView tvFaqTitle = rootView.findViewById(id);
      if (tvFaqTitle == null) {
        break missingId;
      }

      id = R.id.tv_find_astore;
      AppCompatTextView tvFindAStore = rootView.findViewById(id);
      if (tvFindAStore == null) {
        break missingId;
      }

      id = R.id.tv_guest_create_account;
      AppCompatTextView tvGuestCreateAccount = rootView.findViewById(id);
      if (tvGuestCreateAccount == null) {
        break missingId;
      }

      id = R.id.tv_guest_sign_in;
      AppCompatTextView tvGuestSignIn = rootView.findViewById(id);
      if (tvGuestSignIn == null) {
        break missingId;
      }

      id = R.id.tv_my_order_desc;
      AppCompatTextView tvMyOrderDesc = rootView.findViewById(id);
      if (tvMyOrderDesc == null) {
        break missingId;
      }

      id = R.id.tv_signout;
      AppCompatTextView tvSignout = rootView.findViewById(id);
      if (tvSignout == null) {
        break missingId;
      }

      id = R.id.tv_store_desc;
      AppCompatTextView tvStoreDesc = rootView.findViewById(id);
      if (tvStoreDesc == null) {
        break missingId;
      }

      id = R.id.tv_store_title;
      AppCompatTextView tvStoreTitle = rootView.findViewById(id);
      if (tvStoreTitle == null) {
        break missingId;
      }

      id = R.id.user_layout_cl;
      ConstraintLayout userLayoutCl = rootView.findViewById(id);
      if (userLayoutCl == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root of another type passes all
      // checks and then fails with a ClassCastException.
      return new FragmentMyAccountRevampBinding((ConstraintLayout) rootView, clAccountGuest, clAccountUser, clFavorites, clGuestNonFlxBanner, clMyOrders, clMyOrdersGuest, clMyStore, clPersonalInfo, clUserFlx, clUserOrders, clUserProfile, binding_cvGuestFlxBanner, binding_cvUserFlxBanner, binding_cvUserLoyaltyBanner, groupLatestOrders, binding_includeAppBar, binding_includeProductImages, ivMyOrderRightArrow, loyaltyContainer, storeGroup, svMyAccount, tvAppSettingTitle, tvFaqTitle, tvFindAStore, tvGuestCreateAccount, tvGuestSignIn, tvMyOrderDesc, tvSignout, tvStoreDesc, tvStoreTitle, userLayoutCl);
    }
    // getResourceName turns the stored id into package:type/entry text, for example
    // <package>:id/cl_favorites, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
