/*
 * Binds the empty address book layout: a ConstraintLayout root holding an icon, a title and a
 * message, each found by id. inflate creates the view and calls bind, which looks the children up
 * one at a time. bind either returns a binding with all of them or throws, naming the first id it
 * could not find. clEmptyAddressBook is the root itself, not a separate child.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ViewEmptyAddressBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyAddressBook;

  @NonNull
  public final AppCompatImageView ivAddressIcon;

  @NonNull
  public final AppCompatTextView tvEmptyAddressBookTitle;

  @NonNull
  public final AppCompatTextView tvEmptyCartMsg;

  private ViewEmptyAddressBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyAddressBook, @NonNull AppCompatImageView ivAddressIcon,
      @NonNull AppCompatTextView tvEmptyAddressBookTitle, @NonNull AppCompatTextView tvEmptyCartMsg) {
    this.rootView = rootView;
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
  public static ViewEmptyAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is decided next.
    View root = inflater.inflate(R.layout.view_empty_address_book, parent, false);
    // A true value with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyAddressBookBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each failed lookup breaks out of this block to the error code below, skipping the remaining
    // lookups. Only a full set of children reaches the return.
    missingId: {
      // Comes before any lookup and needs no id, since it is the root cast to ConstraintLayout. A
      // null rootView passes this cast and then fails at the first findViewById.
      ConstraintLayout clEmptyAddressBook = (ConstraintLayout) rootView;

      id = R.id.iv_address_icon;
      // findViewById searches the root and its descendants. A view with this id but of another
      // class throws ClassCastException instead of returning null.
      AppCompatImageView ivAddressIcon = rootView.findViewById(id);
      if (ivAddressIcon == null) {
        break missingId;
      }

      id = R.id.tv_empty_address_book_title;
      AppCompatTextView tvEmptyAddressBookTitle = rootView.findViewById(id);
      if (tvEmptyAddressBookTitle == null) {
        break missingId;
      }

      // Checked last, so if both the icon and this message are missing, the error names the icon's
      // id, because that lookup breaks out first.
      id = R.id.tv_empty_cart_msg;
      AppCompatTextView tvEmptyCartMsg = rootView.findViewById(id);
      if (tvEmptyCartMsg == null) {
        break missingId;
      }

      return new ViewEmptyAddressBookBinding((ConstraintLayout) rootView, clEmptyAddressBook,
          ivAddressIcon, tvEmptyAddressBookTitle, tvEmptyCartMsg);
    }
    // Turns the id left by the failed lookup into its resource name for the message. The exception
    // is thrown only after a break, since a full match returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
