/*
 * Holds typed references to the views of the item_address_book_revamp layout, so code that fills
 * an address row does not repeat id lookups. An instance comes either from inflate, which builds
 * the layout and passes its root to bind, or from bind on a view that already exists. bind
 * resolves each child by id in a fixed order and throws at the first one it cannot find, so any
 * returned binding has every field set. The root ConstraintLayout is stored twice, as rootView and
 * as clItemAddressBookRevamp. All fields are final and fixed when the binding is built.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ItemAddressBookRevampBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same object here and in clItemAddressBookRevamp.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddAddress;

  /**
   * Never looked up by id: bind fills it with the root view itself, so this field and getRoot
   * refer to one object.
   */
  @NonNull
  public final ConstraintLayout clItemAddressBookRevamp;

  @NonNull
  public final ConstraintLayout clListAddressBook;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivToEditAddress;

  @NonNull
  public final AppCompatTextView tvAddressLine2;

  @NonNull
  public final AppCompatTextView tvCityStateZip;

  @NonNull
  public final AppCompatTextView tvCountry;

  @NonNull
  public final AppCompatTextView tvCustomerName;

  @NonNull
  public final AppCompatTextView tvDefaultAddress;

  @NonNull
  public final AppCompatTextView tvPhoneNumber;

  @NonNull
  public final AppCompatTextView tvStreetAddress;

  @NonNull
  public final View viewDefaultAddressContainer;

  /**
   * Private, so instances come only from bind, which has already checked every view before passing
   * it in. The arguments are stored exactly as given.
   */
  private ItemAddressBookRevampBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddAddress, @NonNull ConstraintLayout clItemAddressBookRevamp,
      @NonNull ConstraintLayout clListAddressBook, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivToEditAddress, @NonNull AppCompatTextView tvAddressLine2,
      @NonNull AppCompatTextView tvCityStateZip, @NonNull AppCompatTextView tvCountry,
      @NonNull AppCompatTextView tvCustomerName, @NonNull AppCompatTextView tvDefaultAddress,
      @NonNull AppCompatTextView tvPhoneNumber, @NonNull AppCompatTextView tvStreetAddress,
      @NonNull View viewDefaultAddressContainer) {
    this.rootView = rootView;
    this.btnAddAddress = btnAddAddress;
    this.clItemAddressBookRevamp = clItemAddressBookRevamp;
    this.clListAddressBook = clListAddressBook;
    this.guideline = guideline;
    this.ivToEditAddress = ivToEditAddress;
    this.tvAddressLine2 = tvAddressLine2;
    this.tvCityStateZip = tvCityStateZip;
    this.tvCountry = tvCountry;
    this.tvCustomerName = tvCustomerName;
    this.tvDefaultAddress = tvDefaultAddress;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvStreetAddress = tvStreetAddress;
    this.viewDefaultAddressContainer = viewDefaultAddressContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the row gets no layout params
   * from a parent.
   */
  @NonNull
  public static ItemAddressBookRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches afterwards through addView, and only when
   * attachToParent is true. A non-null parent still supplies layout params during inflation. If
   * attachToParent is true and parent is null, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ItemAddressBookRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_address_book_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all of its descendants. If the root is not a
   * ConstraintLayout, the cast fails with a ClassCastException as soon as the first lookup has
   * passed.
   */
  @NonNull
  public static ItemAddressBookRevampBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // Only the first missing id is reported. For example, if both tv_country and tv_phone_number
    // are absent, the message names tv_country, because its check runs first.
    missingId: {
      id = R.id.btn_add_address;
      AppCompatButton btnAddAddress = rootView.findViewById(id);
      if (btnAddAddress == null) {
        break missingId;
      }

      // The root serves as this container, so this step needs no lookup and no null check.
      ConstraintLayout clItemAddressBookRevamp = (ConstraintLayout) rootView;

      id = R.id.cl_list_address_book;
      ConstraintLayout clListAddressBook = rootView.findViewById(id);
      if (clListAddressBook == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_to_edit_address;
      AppCompatImageView ivToEditAddress = rootView.findViewById(id);
      if (ivToEditAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_line2;
      AppCompatTextView tvAddressLine2 = rootView.findViewById(id);
      if (tvAddressLine2 == null) {
        break missingId;
      }

      id = R.id.tv_city_state_zip;
      AppCompatTextView tvCityStateZip = rootView.findViewById(id);
      if (tvCityStateZip == null) {
        break missingId;
      }

      id = R.id.tv_country;
      AppCompatTextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      AppCompatTextView tvCustomerName = rootView.findViewById(id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_default_address;
      AppCompatTextView tvDefaultAddress = rootView.findViewById(id);
      if (tvDefaultAddress == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      AppCompatTextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_street_address;
      AppCompatTextView tvStreetAddress = rootView.findViewById(id);
      if (tvStreetAddress == null) {
        break missingId;
      }

      id = R.id.view_default_address_container;
      View viewDefaultAddressContainer = rootView.findViewById(id);
      if (viewDefaultAddressContainer == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded, so none of the arguments passed here is
      // null.
      return new ItemAddressBookRevampBinding((ConstraintLayout) rootView, btnAddAddress,
          clItemAddressBookRevamp, clListAddressBook, guideline, ivToEditAddress, tvAddressLine2,
          tvCityStateZip, tvCountry, tvCustomerName, tvDefaultAddress, tvPhoneNumber,
          tvStreetAddress, viewDefaultAddressContainer);
    }
    // Turns the saved numeric id into its full resource name, so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
