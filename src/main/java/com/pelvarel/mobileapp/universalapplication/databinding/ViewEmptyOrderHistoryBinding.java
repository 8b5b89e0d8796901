/*
 * Gives typed access to the empty order history layout's button, image and two text views under a
 * ConstraintLayout root. Both inflate methods build the layout and pass its root to bind, which
 * also works on a view inflated elsewhere. bind finds each child by ID in a fixed order and either
 * returns a complete binding or throws.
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

public final class ViewEmptyOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnStartShopping;

  @NonNull
  public final ConstraintLayout clEmptyOrderHistory;

  @NonNull
  public final AppCompatImageView ivCartIcon;

  @NonNull
  public final AppCompatTextView tvEmptyCartMsg;

  @NonNull
  public final AppCompatTextView tvEmptyOrderHistoryTitle;

  private ViewEmptyOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnStartShopping, @NonNull ConstraintLayout clEmptyOrderHistory,
      @NonNull AppCompatImageView ivCartIcon, @NonNull AppCompatTextView tvEmptyCartMsg,
      @NonNull AppCompatTextView tvEmptyOrderHistoryTitle) {
    this.rootView = rootView;
    this.btnStartShopping = btnStartShopping;
    this.clEmptyOrderHistory = clEmptyOrderHistory;
    this.ivCartIcon = ivCartIcon;
    this.tvEmptyCartMsg = tvEmptyCartMsg;
    this.tvEmptyOrderHistoryTitle = tvEmptyOrderHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's XML layout params are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still builds layout params for that parent type but
    // leaves attaching to the next step; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_empty_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyOrderHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_start_shopping;
      AppCompatButton btnStartShopping = (AppCompatButton) rootView.findViewById(id);
      if (btnStartShopping == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view exception.
      ConstraintLayout clEmptyOrderHistory = (ConstraintLayout) rootView;

      id = R.id.iv_cart_icon;
      AppCompatImageView ivCartIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivCartIcon == null) {
        break missingId;
      }

      id = R.id.tv_empty_cart_msg;
      AppCompatTextView tvEmptyCartMsg = (AppCompatTextView) rootView.findViewById(id);
      if (tvEmptyCartMsg == null) {
        break missingId;
      }

      id = R.id.tv_empty_order_history_title;
      AppCompatTextView tvEmptyOrderHistoryTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvEmptyOrderHistoryTitle == null) {
        break missingId;
      }

      return new ViewEmptyOrderHistoryBinding((ConstraintLayout) rootView, btnStartShopping,
          clEmptyOrderHistory, ivCartIcon, tvEmptyCartMsg, tvEmptyOrderHistoryTitle);
    }
    // id is reassigned before each lookup, so it names the first view not found: with the button
    // present but no icon, the message ends with the name of R.id.iv_cart_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
