/*
 * Wraps the pick-up-in-store choice layout: the root ConstraintLayout, also exposed as
 * clPdpBopisStore, with a button, a checkbox, an error card, eight text views and an included
 * nearby-stores block. The inflate overloads build the tree and bind resolves each child by id in
 * a fixed order. For the included block, bind finds its root view and delegates to the nested
 * binding's own bind, keeping the returned object rather than a View. Any missing view ends
 * binding with an exception naming that view's id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * View binding of layout_pdp_bopis_choice, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpBopisChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout clPdpBopisStore;
  @NonNull
  public final AppCompatButton btnBopisShowNearbyStores;
  @NonNull
  public final AppCompatCheckBox cbBopisPickupInStore;
  /**
   * This is a CardView, so the view with id cv_store_error must be one. The assignment in bind
   * casts it and throws ClassCastException otherwise.
   */
  @NonNull
  public final CardView cvStoreError;
  /**
   * Holds a nested binding object, not a View. Its getRoot returns the included block's root, and
   * its fields reach the views inside that block.
   */
  @NonNull
  public final LayoutPdpBopisChoiceNearbyStoresBinding includePdpBopisNearbyStores;
  @NonNull
  public final AppCompatTextView tvBopisCalloutOr;
  @NonNull
  public final AppCompatTextView tvBopisPickUpTitle;
  @NonNull
  public final AppCompatTextView tvBopisPickupNotAvailable;
  @NonNull
  public final AppCompatTextView tvBopisPickupTimeframe;
  @NonNull
  public final AppCompatTextView tvBopisPickupTimeframeS2s;
  @NonNull
  public final AppCompatTextView tvBopisSelectStoreSize;
  @NonNull
  public final AppCompatTextView tvBopisSelectedStore;
  @NonNull
  public final AppCompatTextView tvPickupStoreName;

  private LayoutPdpBopisChoiceBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPdpBopisStore, @NonNull AppCompatButton btnBopisShowNearbyStores, @NonNull AppCompatCheckBox cbBopisPickupInStore, @NonNull CardView cvStoreError, @NonNull LayoutPdpBopisChoiceNearbyStoresBinding includePdpBopisNearbyStores, @NonNull AppCompatTextView tvBopisCalloutOr, @NonNull AppCompatTextView tvBopisPickUpTitle, @NonNull AppCompatTextView tvBopisPickupNotAvailable, @NonNull AppCompatTextView tvBopisPickupTimeframe, @NonNull AppCompatTextView tvBopisPickupTimeframeS2s, @NonNull AppCompatTextView tvBopisSelectStoreSize, @NonNull AppCompatTextView tvBopisSelectedStore, @NonNull AppCompatTextView tvPickupStoreName) {
    this.rootView = rootView;
    this.clPdpBopisStore = clPdpBopisStore;
    this.btnBopisShowNearbyStores = btnBopisShowNearbyStores;
    this.cbBopisPickupInStore = cbBopisPickupInStore;
    this.cvStoreError = cvStoreError;
    this.includePdpBopisNearbyStores = includePdpBopisNearbyStores;
    this.tvBopisCalloutOr = tvBopisCalloutOr;
    this.tvBopisPickUpTitle = tvBopisPickUpTitle;
    this.tvBopisPickupNotAvailable = tvBopisPickupNotAvailable;
    this.tvBopisPickupTimeframe = tvBopisPickupTimeframe;
    this.tvBopisPickupTimeframeS2s = tvBopisPickupTimeframeS2s;
    this.tvBopisSelectStoreSize = tvBopisSelectStoreSize;
    this.tvBopisSelectedStore = tvBopisSelectedStore;
    this.tvPickupStoreName = tvPickupStoreName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpBopisChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpBopisChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only parent's layout params are applied here, since attachToRoot is false. The explicit
    // addView below runs when attachToParent is true, and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pdp_bopis_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpBopisChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: button, checkbox, error card, included block, then eight text
    // views from tv_bopis_callout_or to tv_pickup_store_name. The first null stops the rest. For
    // example, if tv_bopis_pick_up_title is missing, every view before it has already been found,
    // and the views after it are never checked.
    missingId: {
      // The root is cast before any lookup, so a wrong root type fails before any child is
      // examined.
      ConstraintLayout clPdpBopisStore = (ConstraintLayout) rootView;
      id = R.id.btn_bopis_show_nearby_stores;
      AppCompatButton btnBopisShowNearbyStores = rootView.findViewById(id);
      if (btnBopisShowNearbyStores == null) {
        break missingId;
      }
      id = R.id.cb_bopis_pickup_in_store;
      AppCompatCheckBox cbBopisPickupInStore = rootView.findViewById(id);
      if (cbBopisPickupInStore == null) {
        break missingId;
      }
      id = R.id.cv_store_error;
      CardView cvStoreError = rootView.findViewById(id);
      if (cvStoreError == null) {
        break missingId;
      }
      id = R.id.include_pdp_bopis_nearby_stores;
      // The include's root is fetched as a plain View because only the nested bind needs its
      // concrete type, and that method casts it itself.
      View includePdpBopisNearbyStores = rootView.findViewById(id);
      if (includePdpBopisNearbyStores == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining outer text views are checked. A view
      // missing inside the included block therefore throws from the nested method, naming the
      // inner id. If the include root is not a ConstraintLayout, the nested cast throws
      // ClassCastException.
      LayoutPdpBopisChoiceNearbyStoresBinding binding_includePdpBopisNearbyStores = LayoutPdpBopisChoiceNearbyStoresBinding.bind(includePdpBopisNearbyStores);
      id = R.id.tv_bopis_callout_or;
      AppCompatTextView tvBopisCalloutOr = rootView.findViewById(id);
      if (tvBopisCalloutOr == null) {
        break missingId;
      }
      id = R.id.tv_bopis_pick_up_title;
      AppCompatTextView tvBopisPickUpTitle = rootView.findViewById(id);
      if (tvBopisPickUpTitle == null) {
        break missingId;
      }
      id = R.id.tv_bopis_pickup_not_available;
      AppCompatTextView tvBopisPickupNotAvailable = rootView.findViewById(id);
      if (tvBopisPickupNotAvailable == null) {
        break missingId;
      }
      id = R.id.tv_bopis_pickup_timeframe;
      AppCompatTextView tvBopisPickupTimeframe = rootView.findViewById(id);
      if (tvBopisPickupTimeframe == null) {
        break missingId;
      }
      id = R.id.tv_bopis_pickup_timeframe_s2s;
      AppCompatTextView tvBopisPickupTimeframeS2s = rootView.findViewById(id);
      if (tvBopisPickupTimeframeS2s == null) {
        break missingId;
      }
      id = R.id.tv_bopis_select_store_size;
      AppCompatTextView tvBopisSelectStoreSize = rootView.findViewById(id);
      if (tvBopisSelectStoreSize == null) {
        break missingId;
      }
      id = R.id.tv_bopis_selected_store;
      AppCompatTextView tvBopisSelectedStore = rootView.findViewById(id);
      if (tvBopisSelectedStore == null) {
        break missingId;
      }
      id = R.id.tv_pickup_store_name;
      AppCompatTextView tvPickupStoreName = rootView.findViewById(id);
      if (tvPickupStoreName == null) {
        break missingId;
      }
      // The nested binding object, not the include's raw View, goes in this argument position. The
      // order must match the constructor's parameters, since eight of them share the type
      // AppCompatTextView.
      return new LayoutPdpBopisChoiceBinding((ConstraintLayout) rootView, clPdpBopisStore, btnBopisShowNearbyStores, cbBopisPickupInStore, cvStoreError, binding_includePdpBopisNearbyStores, tvBopisCalloutOr, tvBopisPickUpTitle, tvBopisPickupNotAvailable, tvBopisPickupTimeframe, tvBopisPickupTimeframeS2s, tvBopisSelectStoreSize, tvBopisSelectedStore, tvPickupStoreName);
    }
    // id holds the id of the outer lookup that failed. Failures inside the included block never
    // reach this line, because they throw from the nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
