/*
 * Binds the views of the layout_empty_cart_core layout to typed, final fields so callers can reach
 * them without doing their own lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds each required child by ID and either returns one complete binding or
 * throws.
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

public final class LayoutEmptyCartCoreBinding implements ViewBinding {
  /**
   * Top-level view handed out by getRoot; bind also stores this same object in clCartActivity.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnShopNow;

  @NonNull
  public final ConstraintLayout clCartActivity;

  @NonNull
  public final AppCompatImageView ivEmptyCart;

  @NonNull
  public final AppCompatTextView tvEmptyCartDescription;

  private LayoutEmptyCartCoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnShopNow, @NonNull ConstraintLayout clCartActivity,
      @NonNull AppCompatImageView ivEmptyCart,
      @NonNull AppCompatTextView tvEmptyCartDescription) {
    this.rootView = rootView;
    this.btnShopNow = btnShopNow;
    this.clCartActivity = clCartActivity;
    this.ivEmptyCart = ivEmptyCart;
    this.tvEmptyCartDescription = tvEmptyCartDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyCartCoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyCartCoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params; the view is
    // added below, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_empty_cart_core, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyCartCoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view: if btn_shop_now
    // is found but iv_empty_cart is not, the message names iv_empty_cart and the last lookup never
    // runs.
    missingId: {
      id = R.id.btn_shop_now;
      AppCompatButton btnShopNow = rootView.findViewById(id);
      if (btnShopNow == null) {
        break missingId;
      }

      ConstraintLayout clCartActivity = (ConstraintLayout) rootView;

      id = R.id.iv_empty_cart;
      AppCompatImageView ivEmptyCart = rootView.findViewById(id);
      if (ivEmptyCart == null) {
        break missingId;
      }

      id = R.id.tv_empty_cart_description;
      AppCompatTextView tvEmptyCartDescription = rootView.findViewById(id);
      if (tvEmptyCartDescription == null) {
        break missingId;
      }

      return new LayoutEmptyCartCoreBinding((ConstraintLayout) rootView, btnShopNow,
          clCartActivity, ivEmptyCart, tvEmptyCartDescription);
    }
    // Reached only through a break; the numeric ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
