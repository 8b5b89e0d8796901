/*
 * Binds the empty cart layout, a ConstraintLayout root with a start-shopping button, a cart icon,
 * a message and a title. inflate creates the view and calls bind, which finds each child by id in
 * turn. bind gives back a binding with all the views, or throws naming the first missing id.
 * clEmptyCart is the root cast to ConstraintLayout, not a child.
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

public final class ViewEmptyCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnStartShopping;

  @NonNull
  public final ConstraintLayout clEmptyCart;

  @NonNull
  public final AppCompatImageView ivCartIcon;

  @NonNull
  public final AppCompatTextView tvEmptyCartMsg;

  @NonNull
  public final AppCompatTextView tvEmptyCartTitle;

  private ViewEmptyCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnStartShopping, @NonNull ConstraintLayout clEmptyCart,
      @NonNull AppCompatImageView ivCartIcon, @NonNull AppCompatTextView tvEmptyCartMsg,
      @NonNull AppCompatTextView tvEmptyCartTitle) {
    this.rootView = rootView;
    this.btnStartShopping = btnStartShopping;
    this.clEmptyCart = clEmptyCart;
    this.ivCartIcon = ivCartIcon;
    this.tvEmptyCartMsg = tvEmptyCartMsg;
    this.tvEmptyCartTitle = tvEmptyCartTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root. Adding it to the parent is handled by the
    // check below.
    View root = inflater.inflate(R.layout.view_empty_cart, parent, false);
    // If this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyCartBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Any null lookup breaks out to the code after this block and the remaining lookups are
    // skipped. The return inside this block runs only when all four children exist.
    missingId: {
      id = R.id.btn_start_shopping;
      // The first lookup, so a null rootView throws a NullPointerException here. If both this
      // button and the title are missing, the error names the button.
      AppCompatButton btnStartShopping = rootView.findViewById(id);
      if (btnStartShopping == null) {
        break missingId;
      }

      // The root itself, cast instead of found by id, so it cannot trigger the missing-view path.
      ConstraintLayout clEmptyCart = (ConstraintLayout) rootView;

      id = R.id.iv_cart_icon;
      // findViewById searches the whole subtree under the root. A match of another class throws
      // ClassCastException instead of counting as missing.
      AppCompatImageView ivCartIcon = rootView.findViewById(id);
      if (ivCartIcon == null) {
        break missingId;
      }

      id = R.id.tv_empty_cart_msg;
      AppCompatTextView tvEmptyCartMsg = rootView.findViewById(id);
      if (tvEmptyCartMsg == null) {
        break missingId;
      }

      id = R.id.tv_empty_cart_title;
      AppCompatTextView tvEmptyCartTitle = rootView.findViewById(id);
      if (tvEmptyCartTitle == null) {
        break missingId;
      }

      return new ViewEmptyCartBinding((ConstraintLayout) rootView, btnStartShopping, clEmptyCart,
          ivCartIcon, tvEmptyCartMsg, tvEmptyCartTitle);
    }
    // Uses the id from the failed lookup, for example the title's id when only the title is
    // absent, and turns it into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
