/*
 * Exposes a preferred pick-up store card as a ConstraintLayout root plus a change button and three
 * text views. inflate creates the card, optionally adds it to parent, and passes it to bind. bind
 * searches the four children by id and throws a NullPointerException with the first missing id's
 * name. The root has no named public field and is reached only through getRoot.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed handles to the views of R.layout.layout_preferred_pick_up_store, the preferred pick-up store card.
 */
public final class LayoutPreferredPickUpStoreBinding implements ViewBinding {
  /**
   * Only reached through getRoot. bind casts the root to ConstraintLayout only when constructing,
   * after every child lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnChangePickUpStore;

  @NonNull
  public final AppCompatTextView tvNoPickUpStoreSelected;

  @NonNull
  public final AppCompatTextView tvPickUpStoreCityState;

  @NonNull
  public final AppCompatTextView tvPickUpStoreStreetAddress;

  /**
   * Private, so instances come from bind, which has already checked each child argument for null.
   */
  private LayoutPreferredPickUpStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnChangePickUpStore,
      @NonNull AppCompatTextView tvNoPickUpStoreSelected,
      @NonNull AppCompatTextView tvPickUpStoreCityState,
      @NonNull AppCompatTextView tvPickUpStoreStreetAddress) {
    this.rootView = rootView;
    this.btnChangePickUpStore = btnChangePickUpStore;
    this.tvNoPickUpStoreSelected = tvNoPickUpStoreSelected;
    this.tvPickUpStoreCityState = tvPickUpStoreCityState;
    this.tvPickUpStoreStreetAddress = tvPickUpStoreStreetAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreferredPickUpStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached card with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreferredPickUpStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a non-null parent only lends layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_preferred_pick_up_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views are looked up in field order; the first absent one is named in the exception.
   */
  @NonNull
  public static LayoutPreferredPickUpStoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // No root cast happens before the lookups, so a wrong root type surfaces only as a
      // ClassCastException at construction.
      id = R.id.btn_change_pick_up_store;
      AppCompatButton btnChangePickUpStore = rootView.findViewById(id);
      if (btnChangePickUpStore == null) {
        break missingId;
      }

      id = R.id.tv_no_pick_up_store_selected;
      AppCompatTextView tvNoPickUpStoreSelected = rootView.findViewById(id);
      if (tvNoPickUpStoreSelected == null) {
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

      // This cast throws ClassCastException if the root is not a ConstraintLayout, even though all
      // four children were found.
      return new LayoutPreferredPickUpStoreBinding((ConstraintLayout) rootView, btnChangePickUpStore, tvNoPickUpStoreSelected, tvPickUpStoreCityState, tvPickUpStoreStreetAddress);
    }
    // If the button is found but R.id.tv_pick_up_store_city_state is not, id still holds that text
    // view's id, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
