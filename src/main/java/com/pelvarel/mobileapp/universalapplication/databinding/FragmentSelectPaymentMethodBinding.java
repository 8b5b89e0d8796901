/*
 * Wraps the fragment_select_payment_method layout in an object whose final fields point at its
 * required views: an image button, a ConstraintLayout, a card, a divider view, a RecyclerView and
 * two text views. inflate builds the layout from resources, optionally attaches it to a parent,
 * and delegates to bind; bind can also be used on its own for a view inflated elsewhere. Every
 * lookup must succeed before the private constructor runs, otherwise a NullPointerException names
 * the first missing ID.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSelectPaymentMethodBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; nsvPaymentListRoot refers to the same
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final ConstraintLayout clSubmitReservationPaymentMethod;

  @NonNull
  public final MaterialCardView cvAddNewPayment;

  @NonNull
  public final View divider;

  @NonNull
  public final NestedScrollView nsvPaymentListRoot;

  @NonNull
  public final RecyclerView rvPaymentMethodList;

  @NonNull
  public final AppCompatTextView tvAddNewPaymentMethod;

  @NonNull
  public final AppCompatTextView tvChangeCreditCardTitle;

  /**
   * Only called from bind with non-null arguments; fields are final and never reassigned.
   */
  private FragmentSelectPaymentMethodBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageButton btnClose,
      @NonNull ConstraintLayout clSubmitReservationPaymentMethod,
      @NonNull MaterialCardView cvAddNewPayment, @NonNull View divider,
      @NonNull NestedScrollView nsvPaymentListRoot, @NonNull RecyclerView rvPaymentMethodList,
      @NonNull AppCompatTextView tvAddNewPaymentMethod,
      @NonNull AppCompatTextView tvChangeCreditCardTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clSubmitReservationPaymentMethod = clSubmitReservationPaymentMethod;
    this.cvAddNewPayment = cvAddNewPayment;
    this.divider = divider;
    this.nsvPaymentListRoot = nsvPaymentListRoot;
    this.rvPaymentMethodList = rvPaymentMethodList;
    this.tvAddNewPaymentMethod = tvAddNewPaymentMethod;
    this.tvChangeCreditCardTitle = tvChangeCreditCardTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value the inflated root, which is what bind expects; the
    // parent, if any, is used only to build layout params.
    View root = inflater.inflate(R.layout.fragment_select_payment_method, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the error path below; only a complete set of
    // views reaches the return inside it.
    missingId: {
      id = R.id.btn_close;
      // The casts throw ClassCastException if a view with this ID exists but has another type;
      // only a missing view reaches the break.
      AppCompatImageButton btnClose = (AppCompatImageButton) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cl_submit_reservation_payment_method;
      ConstraintLayout clSubmitReservationPaymentMethod =
          (ConstraintLayout) rootView.findViewById(id);
      if (clSubmitReservationPaymentMethod == null) {
        break missingId;
      }

      id = R.id.cv_add_new_payment;
      MaterialCardView cvAddNewPayment = (MaterialCardView) rootView.findViewById(id);
      if (cvAddNewPayment == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Not a lookup: the root passed to bind is cast directly, so it must itself be a
      // NestedScrollView.
      NestedScrollView nsvPaymentListRoot = (NestedScrollView) rootView;

      id = R.id.rv_payment_method_list;
      RecyclerView rvPaymentMethodList = (RecyclerView) rootView.findViewById(id);
      if (rvPaymentMethodList == null) {
        break missingId;
      }

      id = R.id.tv_add_new_payment_method;
      AppCompatTextView tvAddNewPaymentMethod = (AppCompatTextView) rootView.findViewById(id);
      if (tvAddNewPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tv_change_credit_card_title;
      AppCompatTextView tvChangeCreditCardTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvChangeCreditCardTitle == null) {
        break missingId;
      }

      return new FragmentSelectPaymentMethodBinding((NestedScrollView) rootView, btnClose,
          clSubmitReservationPaymentMethod, cvAddNewPayment, divider, nsvPaymentListRoot,
          rvPaymentMethodList, tvAddNewPaymentMethod, tvChangeCreditCardTitle);
    }
    // id still holds the ID of the failed lookup; lookups run in alphabetical order of field
    // names, so with several views missing only the first in that order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
