/*
 * Wraps the views of the address selection layout in a typed holder: a close button, a title, a
 * scroll view with the address list inside it, and an add-new-address text. bind treats the root
 * itself as clSubmitReservationAddress, so that field and getRoot return the same object. It then
 * looks up the remaining five views by id, in order. Both inflate overloads inflate without
 * attaching, add the root to parent when asked, and pass it to bind.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Typed references to the views of fragment_select_address. */
public final class FragmentSelectAddressBinding implements ViewBinding {
  /**
   * The same instance as clSubmitReservationAddress; both are set from the one rootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id; bind stores the root view itself here.
   */
  @NonNull
  public final ConstraintLayout clSubmitReservationAddress;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatTextView tvSubmitReservationAddressTitle;

  @NonNull
  public final NestedScrollView nsvAddressListRoot;

  @NonNull
  public final RecyclerView rvAddressList;

  @NonNull
  public final AppCompatTextView tvAddNewAddress;

  private FragmentSelectAddressBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clSubmitReservationAddress, @NonNull AppCompatImageButton btnClose, @NonNull AppCompatTextView tvSubmitReservationAddressTitle, @NonNull NestedScrollView nsvAddressListRoot, @NonNull RecyclerView rvAddressList, @NonNull AppCompatTextView tvAddNewAddress) {
    this.rootView = rootView;
    this.clSubmitReservationAddress = clSubmitReservationAddress;
    this.btnClose = btnClose;
    this.tvSubmitReservationAddressTitle = tvSubmitReservationAddressTitle;
    this.nsvAddressListRoot = nsvAddressListRoot;
    this.rvAddressList = rvAddressList;
    this.tvAddNewAddress = tvAddNewAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument call with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; it must be non-null when attachToParent is true,
    // because addView is called on it next.
    View root = inflater.inflate(R.layout.fragment_select_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A cast, not a lookup, so this step cannot fail by absence and no break follows it. A root
      // of another type throws ClassCastException here, before any id is checked.
      ConstraintLayout clSubmitReservationAddress = (ConstraintLayout) rootView;

      id = R.id.btn_close;
      AppCompatImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_submit_reservation_address_title;
      AppCompatTextView tvSubmitReservationAddressTitle = rootView.findViewById(id);
      if (tvSubmitReservationAddressTitle == null) {
        break missingId;
      }

      id = R.id.nsv_address_list_root;
      NestedScrollView nsvAddressListRoot = rootView.findViewById(id);
      if (nsvAddressListRoot == null) {
        break missingId;
      }

      id = R.id.rv_address_list;
      RecyclerView rvAddressList = rootView.findViewById(id);
      if (rvAddressList == null) {
        break missingId;
      }

      id = R.id.tv_add_new_address;
      AppCompatTextView tvAddNewAddress = rootView.findViewById(id);
      if (tvAddNewAddress == null) {
        break missingId;
      }

      // Runs after all five lookups succeed; the same rootView is cast again and passed both as
      // the root and as clSubmitReservationAddress.
      return new FragmentSelectAddressBinding((ConstraintLayout) rootView, clSubmitReservationAddress, btnClose, tvSubmitReservationAddressTitle, nsvAddressListRoot, rvAddressList, tvAddNewAddress);
    }
    // Example: if btn_close is present but tv_submit_reservation_address_title is not, id holds
    // the title's id at the break, and getResourceName gives the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
