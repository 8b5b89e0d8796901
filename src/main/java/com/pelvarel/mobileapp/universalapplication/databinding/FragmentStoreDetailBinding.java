/*
 * Typed holder for the store detail screen: an app bar with a toolbar and a map view, texts for
 * the store's name, address, city, distance and phone, availability texts, a my-store image and
 * label, call and directions rows, and four buttons. bind looks up twenty of its twenty-one fields
 * by id and takes coordinatorLayoutStoreDetail from the root itself. Both inflate overloads feed
 * the inflated root into bind. The binding only finds the MapView; it calls none of the map's
 * lifecycle methods.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Holds the views of fragment_store_detail: the map header in a collapsing app bar over the store
 * details, its availability texts and its actions.
 */
public final class FragmentStoreDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also stored in coordinatorLayoutStoreDetail.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarStoreDetail;

  @NonNull
  public final AppCompatButton btnAddToCart;

  @NonNull
  public final AppCompatButton btnSetStore;

  @NonNull
  public final AppCompatButton btnShipToHome;

  @NonNull
  public final AppCompatButton btnShopStore;

  /**
   * Set from the root view itself rather than found by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayoutStoreDetail;

  @NonNull
  public final AppCompatImageView ivMyStore;

  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final LinearLayout llDirections;

  /**
   * Only located and stored; nothing in this class creates, resumes or pauses the map.
   */
  @NonNull
  public final MapView mvStoreDetail;

  @NonNull
  public final Toolbar toolbarStoreDetail;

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
  public final AppCompatTextView tvPhoneNumber;

  @NonNull
  public final AppCompatTextView tvStoreDisplayName;

  @NonNull
  public final AppCompatTextView tvStoreStreetAddress;

  @NonNull
  public final AppCompatTextView tvUnavailable;

  /**
   * Private; bind constructs it only after every looked-up argument has passed its null check.
   */
  private FragmentStoreDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbarStoreDetail, @NonNull AppCompatButton btnAddToCart, @NonNull AppCompatButton btnSetStore, @NonNull AppCompatButton btnShipToHome, @NonNull AppCompatButton btnShopStore, @NonNull CoordinatorLayout coordinatorLayoutStoreDetail, @NonNull AppCompatImageView ivMyStore, @NonNull LinearLayout llCall, @NonNull LinearLayout llDirections, @NonNull MapView mvStoreDetail, @NonNull Toolbar toolbarStoreDetail, @NonNull AppCompatTextView tvAvailable, @NonNull AppCompatTextView tvAvailableTimeframe, @NonNull AppCompatTextView tvAvailableTodayTimeframe, @NonNull AppCompatTextView tvCityState, @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvMyStore, @NonNull AppCompatTextView tvPhoneNumber, @NonNull AppCompatTextView tvStoreDisplayName, @NonNull AppCompatTextView tvStoreStreetAddress, @NonNull AppCompatTextView tvUnavailable) {
    this.rootView = rootView;
    this.appbarStoreDetail = appbarStoreDetail;
    this.btnAddToCart = btnAddToCart;
    this.btnSetStore = btnSetStore;
    this.btnShipToHome = btnShipToHome;
    this.btnShopStore = btnShopStore;
    this.coordinatorLayoutStoreDetail = coordinatorLayoutStoreDetail;
    this.ivMyStore = ivMyStore;
    this.llCall = llCall;
    this.llDirections = llDirections;
    this.mvStoreDetail = mvStoreDetail;
    this.toolbarStoreDetail = toolbarStoreDetail;
    this.tvAvailable = tvAvailable;
    this.tvAvailableTimeframe = tvAvailableTimeframe;
    this.tvAvailableTodayTimeframe = tvAvailableTodayTimeframe;
    this.tvCityState = tvCityState;
    this.tvDistance = tvDistance;
    this.tvMyStore = tvMyStore;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvStoreDisplayName = tvStoreDisplayName;
    this.tvStoreStreetAddress = tvStoreStreetAddress;
    this.tvUnavailable = tvUnavailable;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on: parent only supplies layout params, and attaching is done
    // below by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_store_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes through the same bind path whether attached or not.
    return bind(root);
  }

  @NonNull
  public static FragmentStoreDetailBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so at any break it holds the id whose check just failed.
    int id;
    // The first view not found is named in the exception below.
    missingId: {
      id = R.id.appbar_store_detail;
      // Each lookup passes the resource constant directly, but it equals the value just stored in
      // id, so the exception still names the right view.
      AppBarLayout appbarStoreDetail = rootView.findViewById(R.id.appbar_store_detail);
      if (appbarStoreDetail == null) {
        break missingId;
      }

      id = R.id.btn_add_to_cart;
      AppCompatButton btnAddToCart = rootView.findViewById(R.id.btn_add_to_cart);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btn_set_store;
      AppCompatButton btnSetStore = rootView.findViewById(R.id.btn_set_store);
      if (btnSetStore == null) {
        break missingId;
      }

      id = R.id.btn_ship_to_home;
      AppCompatButton btnShipToHome = rootView.findViewById(R.id.btn_ship_to_home);
      if (btnShipToHome == null) {
        break missingId;
      }

      id = R.id.btn_shop_store;
      AppCompatButton btnShopStore = rootView.findViewById(R.id.btn_shop_store);
      if (btnShopStore == null) {
        break missingId;
      }

      // Taken from the root by cast between the button and image lookups; a root that is not a
      // CoordinatorLayout throws ClassCastException here, after the first five views have already
      // been found.
      CoordinatorLayout coordinatorLayoutStoreDetail = (CoordinatorLayout) rootView;

      id = R.id.iv_my_store;
      AppCompatImageView ivMyStore = rootView.findViewById(R.id.iv_my_store);
      if (ivMyStore == null) {
        break missingId;
      }

      id = R.id.ll_call;
      LinearLayout llCall = rootView.findViewById(R.id.ll_call);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.ll_directions;
      LinearLayout llDirections = rootView.findViewById(R.id.ll_directions);
      if (llDirections == null) {
        break missingId;
      }

      id = R.id.mv_store_detail;
      // The generic findViewById result is cast at this assignment, so a view with this id but not
      // a MapView throws ClassCastException rather than taking the missing-view path.
      MapView mvStoreDetail = rootView.findViewById(R.id.mv_store_detail);
      if (mvStoreDetail == null) {
        break missingId;
      }

      id = R.id.toolbar_store_detail;
      // This is the appcompat Toolbar, so a framework Toolbar under this id would fail the cast at
      // this assignment.
      Toolbar toolbarStoreDetail = rootView.findViewById(R.id.toolbar_store_detail);
      if (toolbarStoreDetail == null) {
        break missingId;
      }

      id = R.id.tv_available;
      AppCompatTextView tvAvailable = rootView.findViewById(R.id.tv_available);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tv_available_timeframe;
      AppCompatTextView tvAvailableTimeframe = rootView.findViewById(R.id.tv_available_timeframe);
      if (tvAvailableTimeframe == null) {
        break missingId;
      }

      id = R.id.tv_available_today_timeframe;
      AppCompatTextView tvAvailableTodayTimeframe = rootView.findViewById(R.id.tv_available_today_timeframe);
      if (tvAvailableTodayTimeframe == null) {
        break missingId;
      }

      id = R.id.tv_city_state;
      AppCompatTextView tvCityState = rootView.findViewById(R.id.tv_city_state);
      if (tvCityState == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      AppCompatTextView tvDistance = rootView.findViewById(R.id.tv_distance);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_my_store;
      AppCompatTextView tvMyStore = rootView.findViewById(R.id.tv_my_store);
      if (tvMyStore == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      AppCompatTextView tvPhoneNumber = rootView.findViewById(R.id.tv_phone_number);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_store_display_name;
      AppCompatTextView tvStoreDisplayName = rootView.findViewById(R.id.tv_store_display_name);
      if (tvStoreDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_store_street_address;
      AppCompatTextView tvStoreStreetAddress = rootView.findViewById(R.id.tv_store_street_address);
      if (tvStoreStreetAddress == null) {
        break missingId;
      }

      id = R.id.tv_unavailable;
      AppCompatTextView tvUnavailable = rootView.findViewById(R.id.tv_unavailable);
      if (tvUnavailable == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view; rootView is cast once more and passed
      // both as the root and as coordinatorLayoutStoreDetail.
      return new FragmentStoreDetailBinding((CoordinatorLayout) rootView, appbarStoreDetail, btnAddToCart, btnSetStore, btnShipToHome, btnShopStore, coordinatorLayoutStoreDetail, ivMyStore, llCall, llDirections, mvStoreDetail, toolbarStoreDetail, tvAvailable, tvAvailableTimeframe, tvAvailableTodayTimeframe, tvCityState, tvDistance, tvMyStore, tvPhoneNumber, tvStoreDisplayName, tvStoreStreetAddress, tvUnavailable);
    }
    // Example: if tv_phone_number is absent, id equals R.id.tv_phone_number at the break.
    // getResourceName returns the package-qualified name ending in id/tv_phone_number, and that
    // name is appended to the message. The lookups from tv_store_display_name onward are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
