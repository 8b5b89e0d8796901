/*
 * Binds the views of the layout_error_cart_core layout, a button, an image and four text views
 * under a ConstraintLayout root, to typed fields. The inflate overloads build the view tree and
 * hand its root to bind. bind searches for each child by ID and returns a binding only once all
 * six are found; otherwise it throws, naming the first missing one.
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

public final class LayoutErrorCartCoreBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it and clCartActivity refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnShop;

  @NonNull
  public final ConstraintLayout clCartActivity;

  @NonNull
  public final AppCompatImageView ivErrorCart;

  @NonNull
  public final AppCompatTextView tvCustomerCare;

  @NonNull
  public final AppCompatTextView tvErrorCart;

  @NonNull
  public final AppCompatTextView tvHelpCenter;

  @NonNull
  public final AppCompatTextView tvTryAgain;

  private LayoutErrorCartCoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnShop, @NonNull ConstraintLayout clCartActivity,
      @NonNull AppCompatImageView ivErrorCart, @NonNull AppCompatTextView tvCustomerCare,
      @NonNull AppCompatTextView tvErrorCart, @NonNull AppCompatTextView tvHelpCenter,
      @NonNull AppCompatTextView tvTryAgain) {
    this.rootView = rootView;
    this.btnShop = btnShop;
    this.clCartActivity = clCartActivity;
    this.ivErrorCart = ivErrorCart;
    this.tvCustomerCare = tvCustomerCare;
    this.tvErrorCart = tvErrorCart;
    this.tvHelpCenter = tvHelpCenter;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorCartCoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorCartCoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the view is added to parent
    // below, and parent then must not be null.
    View root = inflater.inflate(R.layout.layout_error_cart_core, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorCartCoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before calling findViewById, which searches the root and its
    // descendants. The first null result breaks out with id still holding that view's ID; a
    // missing tv_help_center, for example, leaves the earlier four found and skips tv_try_again.
    missingId: {
      id = R.id.btn_shop;
      AppCompatButton btnShop = rootView.findViewById(id);
      if (btnShop == null) {
        break missingId;
      }

      // No lookup: the root is reused and cast, which throws ClassCastException for a root of
      // another type.
      ConstraintLayout clCartActivity = (ConstraintLayout) rootView;

      id = R.id.iv_error_cart;
      AppCompatImageView ivErrorCart = rootView.findViewById(id);
      if (ivErrorCart == null) {
        break missingId;
      }

      id = R.id.tv_customer_care;
      AppCompatTextView tvCustomerCare = rootView.findViewById(id);
      if (tvCustomerCare == null) {
        break missingId;
      }

      id = R.id.tv_error_cart;
      AppCompatTextView tvErrorCart = rootView.findViewById(id);
      if (tvErrorCart == null) {
        break missingId;
      }

      id = R.id.tv_help_center;
      AppCompatTextView tvHelpCenter = rootView.findViewById(id);
      if (tvHelpCenter == null) {
        break missingId;
      }

      id = R.id.tv_try_again;
      AppCompatTextView tvTryAgain = rootView.findViewById(id);
      if (tvTryAgain == null) {
        break missingId;
      }

      return new LayoutErrorCartCoreBinding((ConstraintLayout) rootView, btnShop, clCartActivity,
          ivErrorCart, tvCustomerCare, tvErrorCart, tvHelpCenter, tvTryAgain);
    }
    // Only a break reaches here; the ID is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
