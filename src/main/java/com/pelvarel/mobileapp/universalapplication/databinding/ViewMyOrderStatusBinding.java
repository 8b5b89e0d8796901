/*
 * Gives typed access to the order status layout's button, two TextFormFieldView inputs and two
 * text views under a ConstraintLayout root. inflate creates the layout and hands its root to bind,
 * which can also wrap a view inflated elsewhere. bind resolves the five children by ID in
 * declaration order and throws on the first absent one.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class ViewMyOrderStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCheckStatus;

  /**
   * Not looked up: bind reuses the root, so this field and getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout clMyOrderStatus;

  @NonNull
  public final TextFormFieldView ffvEmailAddress;

  @NonNull
  public final TextFormFieldView ffvOrderNumber;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ViewMyOrderStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCheckStatus, @NonNull ConstraintLayout clMyOrderStatus,
      @NonNull TextFormFieldView ffvEmailAddress, @NonNull TextFormFieldView ffvOrderNumber,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCheckStatus = btnCheckStatus;
    this.clMyOrderStatus = clMyOrderStatus;
    this.ffvEmailAddress = ffvEmailAddress;
    this.ffvOrderNumber = ffvOrderNumber;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding happens below, and requesting it with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.view_my_order_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyOrderStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_check_status;
      AppCompatButton btnCheckStatus = (AppCompatButton) rootView.findViewById(id);
      if (btnCheckStatus == null) {
        break missingId;
      }

      // Cast after the button lookup, so a root of another type throws ClassCastException only
      // once the button has been found.
      ConstraintLayout clMyOrderStatus = (ConstraintLayout) rootView;

      id = R.id.ffv_email_address;
      // Both form fields must be TextFormFieldView; a view with this ID of another class fails the
      // cast.
      TextFormFieldView ffvEmailAddress = (TextFormFieldView) rootView.findViewById(id);
      if (ffvEmailAddress == null) {
        break missingId;
      }

      id = R.id.ffv_order_number;
      TextFormFieldView ffvOrderNumber = (TextFormFieldView) rootView.findViewById(id);
      if (ffvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = (AppCompatTextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewMyOrderStatusBinding((ConstraintLayout) rootView, btnCheckStatus,
          clMyOrderStatus, ffvEmailAddress, ffvOrderNumber, tvDescription, tvTitle);
    }
    // Order is button, email field, order number field, description, title; a layout lacking only
    // tv_description reports the resource name of R.id.tv_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
