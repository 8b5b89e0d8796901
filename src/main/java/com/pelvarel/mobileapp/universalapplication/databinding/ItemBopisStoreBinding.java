/*
 * Binds the item_bopis_store layout: a ConstraintLayout root with a change button, a pin image and
 * two address lines. inflate builds the view and passes it to bind. bind resolves the children in
 * order and throws a NullPointerException naming the first missing id. The root itself also fills
 * clItemPickUpStore, so that field and getRoot return one object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ItemBopisStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnChangePickUpStore;

  /**
   * Never looked up by id. It is the root view, assigned directly in bind.
   */
  @NonNull
  public final ConstraintLayout clItemPickUpStore;

  @NonNull
  public final AppCompatImageView ivStorePin;

  @NonNull
  public final AppCompatTextView tvPickUpStoreCityState;

  @NonNull
  public final AppCompatTextView tvPickUpStoreStreetAddress;

  private ItemBopisStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnChangePickUpStore, @NonNull ConstraintLayout clItemPickUpStore,
      @NonNull AppCompatImageView ivStorePin, @NonNull AppCompatTextView tvPickUpStoreCityState,
      @NonNull AppCompatTextView tvPickUpStoreStreetAddress) {
    this.rootView = rootView;
    this.btnChangePickUpStore = btnChangePickUpStore;
    this.clItemPickUpStore = clItemPickUpStore;
    this.ivStorePin = ivStorePin;
    this.tvPickUpStoreCityState = tvPickUpStoreCityState;
    this.tvPickUpStoreStreetAddress = tvPickUpStoreStreetAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBopisStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBopisStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by addView only when attachToParent
    // is true. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bopis_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBopisStoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // Checks run in the order button, pin, city/state, street. If several views are missing, only
    // the earliest in that order is named.
    missingId: {
      id = R.id.btn_change_pick_up_store;
      AppCompatButton btnChangePickUpStore = rootView.findViewById(id);
      if (btnChangePickUpStore == null) {
        break missingId;
      }

      // This cast runs after the button lookup. A root of another type makes it throw a
      // ClassCastException.
      ConstraintLayout clItemPickUpStore = (ConstraintLayout) rootView;

      id = R.id.iv_store_pin;
      AppCompatImageView ivStorePin = rootView.findViewById(id);
      if (ivStorePin == null) {
        break missingId;
      }

      id = R.id.tv_pick_up_store_city_state;
      AppCompatTextView tvPickUpStoreCityState = rootView.findViewById(id);
      if (tvPickUpStoreCityState == null) {
        break missingId;
      }

      id = R.id.tv_pick_up_store_street_address;
      AppCompatTextView tvPickUpStoreStreetAddress = rootView.findViewById(id);
      if (tvPickUpStoreStreetAddress == null) {
        break missingId;
      }

      // Reached only when all four lookups have succeeded.
      return new ItemBopisStoreBinding((ConstraintLayout) rootView, btnChangePickUpStore,
          clItemPickUpStore, ivStorePin, tvPickUpStoreCityState, tvPickUpStoreStreetAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
