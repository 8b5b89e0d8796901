/*
 * Gives typed access to the views of one layout resource: two buttons, a form-field widget, an
 * image and two text views. The no-parent inflate overload delegates to the parent-aware inflate,
 * which builds the view tree and hands its root to bind; bind can also be called on its own with a
 * root inflated elsewhere. bind looks up each required child by id and, only when all are found,
 * builds the instance through the private constructor. If a child is missing it throws a
 * NullPointerException that names the first id it could not find.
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
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class FragmentCoreSecurityCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnChangeCreditCard;

  @NonNull
  public final AppCompatButton btnPlaceOrder;

  /**
   * Not a separate child: bind stores the cast root here, so this field and getRoot() hold the
   * same object.
   */
  @NonNull
  public final ConstraintLayout clSecurityCode;

  @NonNull
  public final TextFormFieldView ffvSecurityCode;

  @NonNull
  public final AppCompatImageView ivSelectedPayment;

  @NonNull
  public final AppCompatTextView tvPaymentMethodDescription;

  @NonNull
  public final AppCompatTextView tvSelectedCard;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null.
   */
  private FragmentCoreSecurityCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnChangeCreditCard, @NonNull AppCompatButton btnPlaceOrder,
      @NonNull ConstraintLayout clSecurityCode, @NonNull TextFormFieldView ffvSecurityCode,
      @NonNull AppCompatImageView ivSelectedPayment,
      @NonNull AppCompatTextView tvPaymentMethodDescription,
      @NonNull AppCompatTextView tvSelectedCard) {
    this.rootView = rootView;
    this.btnChangeCreditCard = btnChangeCreditCard;
    this.btnPlaceOrder = btnPlaceOrder;
    this.clSecurityCode = clSecurityCode;
    this.ffvSecurityCode = ffvSecurityCode;
    this.ivSelectedPayment = ivSelectedPayment;
    this.tvPaymentMethodDescription = tvPaymentMethodDescription;
    this.tvSelectedCard = tvSelectedCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoreSecurityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoreSecurityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root its layout params; the inflater
    // does not attach the view itself. When attachToParent is true the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_core_security_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoreSecurityCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. Lookups
    // stop at the first missing view, and later ids are not checked.
    missingId: {
      id = R.id.btn_change_credit_card;
      AppCompatButton btnChangeCreditCard = rootView.findViewById(id);
      if (btnChangeCreditCard == null) {
        break missingId;
      }

      id = R.id.btn_place_order;
      AppCompatButton btnPlaceOrder = rootView.findViewById(id);
      if (btnPlaceOrder == null) {
        break missingId;
      }

      // No id lookup is done for this one; the root itself is used, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout clSecurityCode = (ConstraintLayout) rootView;

      id = R.id.ffv_security_code;
      TextFormFieldView ffvSecurityCode = rootView.findViewById(id);
      if (ffvSecurityCode == null) {
        break missingId;
      }

      id = R.id.iv_selected_payment;
      AppCompatImageView ivSelectedPayment = rootView.findViewById(id);
      if (ivSelectedPayment == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_description;
      AppCompatTextView tvPaymentMethodDescription = rootView.findViewById(id);
      if (tvPaymentMethodDescription == null) {
        break missingId;
      }

      id = R.id.tv_selected_card;
      AppCompatTextView tvSelectedCard = rootView.findViewById(id);
      if (tvSelectedCard == null) {
        break missingId;
      }

      return new FragmentCoreSecurityCodeBinding((ConstraintLayout) rootView, btnChangeCreditCard,
          btnPlaceOrder, clSecurityCode, ffvSecurityCode, ivSelectedPayment,
          tvPaymentMethodDescription, tvSelectedCard);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/name string, so a missing place-order button yields a message ending in
    // id/btn_place_order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
