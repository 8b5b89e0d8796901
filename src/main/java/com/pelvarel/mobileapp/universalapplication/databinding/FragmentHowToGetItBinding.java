/*
 * Looks up the eight views of fragment_how_to_get_it by id and keeps them in final fields, so
 * callers read them without repeated findViewById calls. Inflation goes through inflate, which
 * hands the inflated root to bind; callers that hold an existing root call bind directly. The
 * lookup order in bind is fixed, and that order decides which id is named in the error when more
 * than one view is absent.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Holds the views of fragment_how_to_get_it (the ship-or-pick-up choice of a cart line). Instances
 * come only from bind, which refuses to build one with any view missing.
 */
public final class FragmentHowToGetItBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnChangeStore;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatButton btnDeliverySelect;

  @NonNull
  public final AppCompatButton btnStoreSelect;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to the views it references, so those
   * views can be shown or hidden together.
   */
  @NonNull
  public final Group clgAddress;

  @NonNull
  public final AppCompatTextView tvDeliverySelected;

  @NonNull
  public final AppCompatTextView tvStoreAddress;

  @NonNull
  public final AppCompatTextView tvStoreSelected;

  private FragmentHowToGetItBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnChangeStore, @NonNull AppCompatImageButton btnClose,
      @NonNull AppCompatButton btnDeliverySelect, @NonNull AppCompatButton btnStoreSelect,
      @NonNull Group clgAddress, @NonNull AppCompatTextView tvDeliverySelected,
      @NonNull AppCompatTextView tvStoreAddress, @NonNull AppCompatTextView tvStoreSelected) {
    this.rootView = rootView;
    this.btnChangeStore = btnChangeStore;
    this.btnClose = btnClose;
    this.btnDeliverySelect = btnDeliverySelect;
    this.btnStoreSelect = btnStoreSelect;
    this.clgAddress = clgAddress;
    this.tvDeliverySelected = tvDeliverySelected;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStoreSelected = tvStoreSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowToGetItBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToGetItBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching is left to the addView call, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_how_to_get_it, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowToGetItBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before calling findViewById, so a break leaves id holding the id that was
    // not found. For example, if btn_store_select is absent, the first three lookups succeed, id
    // is R.id.btn_store_select, and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_change_store;
      // findViewById is generic. If the view with this id is of a different class, the assignment
      // fails with ClassCastException rather than yielding null.
      AppCompatTextView btnChangeStore = rootView.findViewById(id);
      if (btnChangeStore == null) break missingId;
      id = R.id.btn_close;
      AppCompatImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) break missingId;
      id = R.id.btn_delivery_select;
      AppCompatButton btnDeliverySelect = rootView.findViewById(id);
      if (btnDeliverySelect == null) break missingId;
      id = R.id.btn_store_select;
      AppCompatButton btnStoreSelect = rootView.findViewById(id);
      if (btnStoreSelect == null) break missingId;
      id = R.id.clg_address;
      Group clgAddress = rootView.findViewById(id);
      if (clgAddress == null) break missingId;
      id = R.id.tv_delivery_selected;
      AppCompatTextView tvDeliverySelected = rootView.findViewById(id);
      if (tvDeliverySelected == null) break missingId;
      id = R.id.tv_store_address;
      AppCompatTextView tvStoreAddress = rootView.findViewById(id);
      if (tvStoreAddress == null) break missingId;
      id = R.id.tv_store_selected;
      AppCompatTextView tvStoreSelected = rootView.findViewById(id);
      if (tvStoreSelected == null) break missingId;
      return new FragmentHowToGetItBinding((ConstraintLayout) rootView, btnChangeStore, btnClose,
          btnDeliverySelect, btnStoreSelect, clgAddress, tvDeliverySelected, tvStoreAddress,
          tvStoreSelected);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // ending in id/btn_store_select, so the message names the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
