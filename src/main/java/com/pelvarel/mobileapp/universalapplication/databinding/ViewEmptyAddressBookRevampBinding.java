/*
 * Binds the revamped empty address book layout, a ConstraintLayout root with an add-address
 * button, an icon, a title and a message. inflate creates the view and bind looks each child up by
 * id in a fixed order. bind returns a binding holding all five views, or throws naming the first
 * id it could not find. The clEmptyAddressBook field refers to the root itself.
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

public final class ViewEmptyAddressBookRevampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddNewAddress;

  @NonNull
  public final ConstraintLayout clEmptyAddressBook;

  @NonNull
  public final AppCompatImageView ivAddressIcon;

  @NonNull
  public final AppCompatTextView tvEmptyAddressBookTitle;

  @NonNull
  public final AppCompatTextView tvEmptyCartMsg;

  private ViewEmptyAddressBookRevampBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddNewAddress, @NonNull ConstraintLayout clEmptyAddressBook,
      @NonNull AppCompatImageView ivAddressIcon, @NonNull AppCompatTextView tvEmptyAddressBookTitle,
      @NonNull AppCompatTextView tvEmptyCartMsg) {
    this.rootView = rootView;
    this.btnAddNewAddress = btnAddNewAddress;
    this.clEmptyAddressBook = clEmptyAddressBook;
    this.ivAddressIcon = ivAddressIcon;
    this.tvEmptyAddressBookTitle = tvEmptyAddressBookTitle;
    this.tvEmptyCartMsg = tvEmptyCartMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyAddressBookRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyAddressBookRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; the check below decides whether to add
    // it.
    View root = inflater.inflate(R.layout.view_empty_address_book_revamp, parent, false);
    // When true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyAddressBookRevampBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // A failed lookup breaks to the code after this block, so later lookups are skipped. The
    // return inside is reached only when every child was found.
    missingId: {
      id = R.id.btn_add_new_address;
      // The button is checked first, so a layout missing both the button and the icon reports the
      // button's id. A null rootView also fails here, with a NullPointerException from
      // findViewById.
      AppCompatButton btnAddNewAddress = rootView.findViewById(id);
      if (btnAddNewAddress == null) {
        break missingId;
      }

      // Unlike the looked-up views, this is the root cast to ConstraintLayout. It needs no id and
      // cannot break out of the block.
      ConstraintLayout clEmptyAddressBook = (ConstraintLayout) rootView;

      id = R.id.iv_address_icon;
      // findViewById looks through the root and its descendants. A view with this id but of the
      // wrong class throws ClassCastException rather than returning null.
      AppCompatImageView ivAddressIcon = rootView.findViewById(id);
      if (ivAddressIcon == null) {
        break missingId;
      }

      id = R.id.tv_empty_address_book_title;
      AppCompatTextView tvEmptyAddressBookTitle = rootView.findViewById(id);
      if (tvEmptyAddressBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_cart_msg;
      AppCompatTextView tvEmptyCartMsg = rootView.findViewById(id);
      if (tvEmptyCartMsg == null) {
        break missingId;
      }

      return new ViewEmptyAddressBookRevampBinding((ConstraintLayout) rootView, btnAddNewAddress,
          clEmptyAddressBook, ivAddressIcon, tvEmptyAddressBookTitle, tvEmptyCartMsg);
    }
    // id still holds the value set just before the failed lookup, and it is turned into a resource
    // name for the message. Reached only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
