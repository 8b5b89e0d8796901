/*
 * Holds typed references to the views of the recycler_view_item_store_list layout, so callers can
 * reach its buttons, check box, texts, images and dividers without their own lookups. A caller
 * either inflates the layout through one of the two inflate methods, which both end in bind, or
 * passes an already inflated root to bind directly. bind finds each required child by ID and
 * passes them all to the private constructor, so an instance exists only when every field refers
 * to a real view. A missing child fails the whole bind with a NullPointerException instead.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Every view field is public and final, and the only constructor is private, so bind is the single
 * way to get an instance and its references cannot be repointed afterwards.
 */
public final class RecyclerViewItemStoreListBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the inflated layout. bind casts the view it receives to this
   * class, so a root of any other class ends in ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAddToCart;

  @NonNull
  public final AppCompatButton btnSetStore;

  @NonNull
  public final AppCompatButton btnShipToHome;

  @NonNull
  public final AppCompatButton btnShopStore;

  @NonNull
  public final AppCompatCheckBox cbResiSelectStore;

  @NonNull
  public final ConstraintLayout clListItemBody;

  /**
   * Refers to the same object as rootView, because bind takes it from the cast root rather than
   * from an ID lookup.
   */
  @NonNull
  public final LinearLayout clStoreListItemRoot;

  /**
   * A ConstraintLayout Group, so a visibility set on it is applied to each view it references
   * rather than to a view of its own.
   */
  @NonNull
  public final Group clgMyStore;

  @NonNull
  public final MaterialCardView cvStoreListItemRoot;

  @NonNull
  public final AppCompatImageView ivBannerLogo;

  @NonNull
  public final AppCompatImageView ivMyStore;

  @NonNull
  public final AppCompatImageView ivRightArrow;

  @NonNull
  public final AppCompatTextView tvAvailable;

  @NonNull
  public final AppCompatTextView tvAvailableTimeframe;

  @NonNull
  public final AppCompatTextView tvAvailableTodayTimeframe;

  @NonNull
  public final AppCompatTextView tvCityState;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvMyStore;

  @NonNull
  public final AppCompatTextView tvStoreStreetAddress;

  @NonNull
  public final AppCompatTextView tvStoreTitle;

  @NonNull
  public final AppCompatTextView tvUnavailable;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewTitleDivider;

  /**
   * Only stores its arguments; no checks happen here because bind has already found every view
   * before calling it.
   */
  private RecyclerViewItemStoreListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAddToCart, @NonNull AppCompatButton btnSetStore,
      @NonNull AppCompatButton btnShipToHome, @NonNull AppCompatButton btnShopStore,
      @NonNull AppCompatCheckBox cbResiSelectStore, @NonNull ConstraintLayout clListItemBody,
      @NonNull LinearLayout clStoreListItemRoot, @NonNull Group clgMyStore,
      @NonNull MaterialCardView cvStoreListItemRoot, @NonNull AppCompatImageView ivBannerLogo,
      @NonNull AppCompatImageView ivMyStore, @NonNull AppCompatImageView ivRightArrow,
      @NonNull AppCompatTextView tvAvailable, @NonNull AppCompatTextView tvAvailableTimeframe,
      @NonNull AppCompatTextView tvAvailableTodayTimeframe, @NonNull AppCompatTextView tvCityState,
      @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvMyStore,
      @NonNull AppCompatTextView tvStoreStreetAddress, @NonNull AppCompatTextView tvStoreTitle,
      @NonNull AppCompatTextView tvUnavailable, @NonNull View viewDivider,
      @NonNull View viewTitleDivider) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnSetStore = btnSetStore;
    this.btnShipToHome = btnShipToHome;
    this.btnShopStore = btnShopStore;
    this.cbResiSelectStore = cbResiSelectStore;
    this.clListItemBody = clListItemBody;
    this.clStoreListItemRoot = clStoreListItemRoot;
    this.clgMyStore = clgMyStore;
    this.cvStoreListItemRoot = cvStoreListItemRoot;
    this.ivBannerLogo = ivBannerLogo;
    this.ivMyStore = ivMyStore;
    this.ivRightArrow = ivRightArrow;
    this.tvAvailable = tvAvailable;
    this.tvAvailableTimeframe = tvAvailableTimeframe;
    this.tvAvailableTodayTimeframe = tvAvailableTodayTimeframe;
    this.tvCityState = tvCityState;
    this.tvDistance = tvDistance;
    this.tvMyStore = tvMyStore;
    this.tvStoreStreetAddress = tvStoreStreetAddress;
    this.tvStoreTitle = tvStoreTitle;
    this.tvUnavailable = tvUnavailable;
    this.viewDivider = viewDivider;
    this.viewTitleDivider = viewTitleDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached; callers must add it to a hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false even when attachToParent is true. Here parent only supplies the
    // root's layout parameters, and the explicit addView below does the attaching, so root rather
    // than parent is what gets bound.
    View root = inflater.inflate(R.layout.recycler_view_item_store_list, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it; a null
    // parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a LinearLayout with every required ID on itself or a descendant.
   * findViewById searches the whole subtree, so children may sit at any depth.
   */
  @NonNull
  public static RecyclerViewItemStoreListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // tried, which the code after the block reports. The block ends in return, so the code after
    // it is reached only through break.
    missingId: {
      id = R.id.btn_add_to_cart;
      AppCompatButton btnAddToCart = rootView.findViewById(id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btn_set_store;
      AppCompatButton btnSetStore = rootView.findViewById(id);
      if (btnSetStore == null) {
        break missingId;
      }

      id = R.id.btn_ship_to_home;
      AppCompatButton btnShipToHome = rootView.findViewById(id);
      if (btnShipToHome == null) {
        break missingId;
      }

      id = R.id.btn_shop_store;
      AppCompatButton btnShopStore = rootView.findViewById(id);
      if (btnShopStore == null) {
        break missingId;
      }

      id = R.id.cb_resi_select_store;
      AppCompatCheckBox cbResiSelectStore = rootView.findViewById(id);
      if (cbResiSelectStore == null) {
        break missingId;
      }

      id = R.id.cl_list_item_body;
      ConstraintLayout clListItemBody = rootView.findViewById(id);
      if (clListItemBody == null) {
        break missingId;
      }

      // Not looked up by ID, since the root itself is this view. No id is assigned for it, so a
      // failed cast shows up as ClassCastException rather than as the missing-view message.
      LinearLayout clStoreListItemRoot = (LinearLayout) rootView;

      id = R.id.clg_my_store;
      Group clgMyStore = rootView.findViewById(id);
      if (clgMyStore == null) {
        break missingId;
      }

      id = R.id.cv_store_list_item_root;
      MaterialCardView cvStoreListItemRoot = rootView.findViewById(id);
      if (cvStoreListItemRoot == null) {
        break missingId;
      }

      id = R.id.iv_banner_logo;
      AppCompatImageView ivBannerLogo = rootView.findViewById(id);
      if (ivBannerLogo == null) {
        break missingId;
      }

      id = R.id.iv_my_store;
      AppCompatImageView ivMyStore = rootView.findViewById(id);
      if (ivMyStore == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      AppCompatImageView ivRightArrow = rootView.findViewById(id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.tv_available;
      AppCompatTextView tvAvailable = rootView.findViewById(id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tv_available_timeframe;
      AppCompatTextView tvAvailableTimeframe = rootView.findViewById(id);
      if (tvAvailableTimeframe == null) {
        break missingId;
      }

      id = R.id.tv_available_today_timeframe;
      AppCompatTextView tvAvailableTodayTimeframe = rootView.findViewById(id);
      if (tvAvailableTodayTimeframe == null) {
        break missingId;
      }

      id = R.id.tv_city_state;
      AppCompatTextView tvCityState = rootView.findViewById(id);
      if (tvCityState == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      AppCompatTextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_my_store;
      AppCompatTextView tvMyStore = rootView.findViewById(id);
      if (tvMyStore == null) {
        break missingId;
      }

      id = R.id.tv_store_street_address;
      AppCompatTextView tvStoreStreetAddress = rootView.findViewById(id);
      if (tvStoreStreetAddress == null) {
        break missingId;
      }

      id = R.id.tv_store_title;
      AppCompatTextView tvStoreTitle = rootView.findViewById(id);
      if (tvStoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_unavailable;
      AppCompatTextView tvUnavailable = rootView.findViewById(id);
      if (tvUnavailable == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_title_divider;
      View viewTitleDivider = rootView.findViewById(id);
      if (viewTitleDivider == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups have succeeded, so every constructor argument is
      // non-null.
      return new RecyclerViewItemStoreListBinding((LinearLayout) rootView, btnAddToCart, btnSetStore,
          btnShipToHome, btnShopStore, cbResiSelectStore, clListItemBody, clStoreListItemRoot,
          clgMyStore, cvStoreListItemRoot, ivBannerLogo, ivMyStore, ivRightArrow, tvAvailable,
          tvAvailableTimeframe, tvAvailableTodayTimeframe, tvCityState, tvDistance, tvMyStore,
          tvStoreStreetAddress, tvStoreTitle, tvUnavailable, viewDivider, viewTitleDivider);
    }
    // getResourceName gives the package:type/entry form. For example, if btn_add_to_cart is found
    // but btn_set_store is not, id holds R.id.btn_set_store and the message ends in
    // id/btn_set_store.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
