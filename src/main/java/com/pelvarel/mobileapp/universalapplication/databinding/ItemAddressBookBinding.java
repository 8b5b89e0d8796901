/*
 * Gives typed access to one item_address_book entry: the name, address lines, phone number,
 * default-address flags and edit, delete and set-default actions. inflate creates the view tree
 * and passes it to bind. bind looks up thirteen children in a fixed order, stops at the first one
 * that is absent and reports it by resource name. When all are present, bind passes them with the
 * root to the private constructor, whose parameter order must match that call. The root is exposed
 * twice, through getRoot() and through clListAddressBook.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * A view binding for the {@code item_address_book} layout.
 */
public final class ItemAddressBookBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The root of the entry, which is the same instance as clListAddressBook.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clListAddressBook;

  /**
   * A layout guide that other views in the entry can be positioned against. It is bound like any
   * other required child, so its absence also aborts bind.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAddressLine2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCityStateZip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCountry;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCustomerName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDefaultBilling;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDefaultShipping;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDeleteAddress;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvEditAddress;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPhoneNumber;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSetDefaultAddress;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvStreetAddress;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View viewDefaultAddressContainer;

  /**
   * The parameters are assigned one to one to the public fields. Swapping two arguments of the
   * same type at the call in bind would compile but attach the wrong views to the fields.
   */
  private ItemAddressBookBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout clListAddressBook,
      @NonNull androidx.constraintlayout.widget.Guideline guideline,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvAddressLine2,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvCityStateZip,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvCountry,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvCustomerName,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvDefaultBilling,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvDefaultShipping,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvDeleteAddress,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvEditAddress,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvPhoneNumber,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvSetDefaultAddress,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvStreetAddress,
      @NonNull android.view.View viewDefaultAddressContainer) {
    this.rootView = rootView;
    this.clListAddressBook = clListAddressBook;
    this.guideline = guideline;
    this.tvAddressLine2 = tvAddressLine2;
    this.tvCityStateZip = tvCityStateZip;
    this.tvCountry = tvCountry;
    this.tvCustomerName = tvCustomerName;
    this.tvDefaultBilling = tvDefaultBilling;
    this.tvDefaultShipping = tvDefaultShipping;
    this.tvDeleteAddress = tvDeleteAddress;
    this.tvEditAddress = tvEditAddress;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvSetDefaultAddress = tvSetDefaultAddress;
    this.tvStreetAddress = tvStreetAddress;
    this.viewDefaultAddressContainer = viewDefaultAddressContainer;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the entry's own root comes back. Attachment to the parent
    // happens only when requested.
    View root = inflater.inflate(R.layout.item_address_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBookBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The root serves as the list-entry container, so no lookup is needed. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      androidx.constraintlayout.widget.ConstraintLayout clListAddressBook = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      // From here, each lookup first stores its ID in id. For example, if guideline,
      // tv_address_line2 and tv_city_state_zip are found but tv_country is not, id holds
      // R.id.tv_country at the break, and the nine later views are never searched.
      id = R.id.guideline;
      androidx.constraintlayout.widget.Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tv_address_line2;
      androidx.appcompat.widget.AppCompatTextView tvAddressLine2 = rootView.findViewById(id);
      if (tvAddressLine2 == null) {
        break missingId;
      }

      id = R.id.tv_city_state_zip;
      androidx.appcompat.widget.AppCompatTextView tvCityStateZip = rootView.findViewById(id);
      if (tvCityStateZip == null) {
        break missingId;
      }

      id = R.id.tv_country;
      androidx.appcompat.widget.AppCompatTextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      androidx.appcompat.widget.AppCompatTextView tvCustomerName = rootView.findViewById(id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_default_billing;
      androidx.appcompat.widget.AppCompatTextView tvDefaultBilling = rootView.findViewById(id);
      if (tvDefaultBilling == null) {
        break missingId;
      }

      id = R.id.tv_default_shipping;
      androidx.appcompat.widget.AppCompatTextView tvDefaultShipping = rootView.findViewById(id);
      if (tvDefaultShipping == null) {
        break missingId;
      }

      id = R.id.tv_delete_address;
      androidx.appcompat.widget.AppCompatTextView tvDeleteAddress = rootView.findViewById(id);
      if (tvDeleteAddress == null) {
        break missingId;
      }

      id = R.id.tv_edit_address;
      androidx.appcompat.widget.AppCompatTextView tvEditAddress = rootView.findViewById(id);
      if (tvEditAddress == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      androidx.appcompat.widget.AppCompatTextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_set_default_address;
      androidx.appcompat.widget.AppCompatTextView tvSetDefaultAddress = rootView.findViewById(id);
      if (tvSetDefaultAddress == null) {
        break missingId;
      }

      id = R.id.tv_street_address;
      androidx.appcompat.widget.AppCompatTextView tvStreetAddress = rootView.findViewById(id);
      if (tvStreetAddress == null) {
        break missingId;
      }

      id = R.id.view_default_address_container;
      // Looked up as a plain View, so any view class with this ID is accepted.
      View viewDefaultAddressContainer = rootView.findViewById(id);
      if (viewDefaultAddressContainer == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded. The argument order matches the
      // constructor's parameter list one to one.
      return new ItemAddressBookBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          clListAddressBook, guideline, tvAddressLine2, tvCityStateZip, tvCountry, tvCustomerName,
          tvDefaultBilling, tvDefaultShipping, tvDeleteAddress, tvEditAddress, tvPhoneNumber,
          tvSetDefaultAddress, tvStreetAddress, viewDefaultAddressContainer);
    }
    // Reached only through a break. The message names the first missing view, and fixing it may
    // reveal another missing view further down the list on the next call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
