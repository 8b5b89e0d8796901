/*
 * Binds the views of the fragment_add_edit_payment_revamp layout to typed final fields: card
 * number, expiry and security code fields, default-payment and save-to-account check boxes, a
 * card-capture image button, a save button and its container, a scroll view and a text view, all
 * under a ConstraintLayout root. inflate builds the layout and hands the root to bind, which is
 * the only place where views are resolved. bind checks the IDs one by one in a fixed order and
 * throws on the first missing view, so a returned binding never has a null field.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.CreditCardExpireDateFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class FragmentAddEditPaymentRevampBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is identical to constraintLayoutParentFragment, since bind fills both
   * from the same root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonSavePaymentMethod;

  @NonNull
  public final AppCompatCheckBox cbDefaultPayment;

  @NonNull
  public final AppCompatCheckBox cbSaveToMyAccount;

  /**
   * Has no ID lookup of its own; it is the root view that bind was given.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutParentFragment;

  @NonNull
  public final ConstraintLayout constraintLayoutPaymentForm;

  @NonNull
  public final ConstraintLayout constraintLayoutSaveButton;

  @NonNull
  public final TextFormFieldView ffvCardNumber;

  @NonNull
  public final CreditCardExpireDateFormFieldView ffvCcExpirationDate;

  @NonNull
  public final TextFormFieldView ffvCcSecurityCode;

  @NonNull
  public final AppCompatImageButton imageButtonCardCapture;

  @NonNull
  public final ScrollView scrollViewForm;

  @NonNull
  public final AppCompatTextView tvDefaultPaymentLaunchReservation;

  private FragmentAddEditPaymentRevampBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonSavePaymentMethod,
      @NonNull AppCompatCheckBox cbDefaultPayment, @NonNull AppCompatCheckBox cbSaveToMyAccount,
      @NonNull ConstraintLayout constraintLayoutParentFragment,
      @NonNull ConstraintLayout constraintLayoutPaymentForm,
      @NonNull ConstraintLayout constraintLayoutSaveButton,
      @NonNull TextFormFieldView ffvCardNumber,
      @NonNull CreditCardExpireDateFormFieldView ffvCcExpirationDate,
      @NonNull TextFormFieldView ffvCcSecurityCode,
      @NonNull AppCompatImageButton imageButtonCardCapture,
      @NonNull ScrollView scrollViewForm,
      @NonNull AppCompatTextView tvDefaultPaymentLaunchReservation) {
    this.rootView = rootView;
    this.buttonSavePaymentMethod = buttonSavePaymentMethod;
    this.cbDefaultPayment = cbDefaultPayment;
    this.cbSaveToMyAccount = cbSaveToMyAccount;
    this.constraintLayoutParentFragment = constraintLayoutParentFragment;
    this.constraintLayoutPaymentForm = constraintLayoutPaymentForm;
    this.constraintLayoutSaveButton = constraintLayoutSaveButton;
    this.ffvCardNumber = ffvCardNumber;
    this.ffvCcExpirationDate = ffvCcExpirationDate;
    this.ffvCcSecurityCode = ffvCcSecurityCode;
    this.imageButtonCardCapture = imageButtonCardCapture;
    this.scrollViewForm = scrollViewForm;
    this.tvDefaultPaymentLaunchReservation = tvDefaultPaymentLaunchReservation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static FragmentAddEditPaymentRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false is always passed to the inflater. parent, if any, only shapes the root's layout params,
   * and the root is attached with addView afterwards when attachToParent is true, so a true flag
   * requires a non-null parent.
   */
  @NonNull
  public static FragmentAddEditPaymentRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_edit_payment_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEditPaymentRevampBinding bind(@NonNull View rootView) {
    // Updated before each lookup. When a lookup yields null, the break out of the labeled block
    // leaves id at that view's ID, which the code after the block reports.
    int id;
    missingId: {
      id = R.id.button_save_payment_method;
      AppCompatButton buttonSavePaymentMethod = rootView.findViewById(id);
      if (buttonSavePaymentMethod == null) {
        break missingId;
      }

      id = R.id.cb_default_payment;
      AppCompatCheckBox cbDefaultPayment = rootView.findViewById(id);
      if (cbDefaultPayment == null) {
        break missingId;
      }

      id = R.id.cb_save_to_my_account;
      AppCompatCheckBox cbSaveToMyAccount = rootView.findViewById(id);
      if (cbSaveToMyAccount == null) {
        break missingId;
      }

      // Obtained by casting rootView rather than by findViewById, so it is never null and has no
      // break. A root of another type throws ClassCastException here, after the button and check
      // box lookups but before the rest.
      ConstraintLayout constraintLayoutParentFragment = (ConstraintLayout) rootView;

      id = R.id.constraint_layout_payment_form;
      ConstraintLayout constraintLayoutPaymentForm = rootView.findViewById(id);
      if (constraintLayoutPaymentForm == null) {
        break missingId;
      }

      id = R.id.constraint_layout_save_button;
      ConstraintLayout constraintLayoutSaveButton = rootView.findViewById(id);
      if (constraintLayoutSaveButton == null) {
        break missingId;
      }

      id = R.id.ffv_card_number;
      TextFormFieldView ffvCardNumber = rootView.findViewById(id);
      if (ffvCardNumber == null) {
        break missingId;
      }

      id = R.id.ffv_cc_expiration_date;
      CreditCardExpireDateFormFieldView ffvCcExpirationDate = rootView.findViewById(id);
      if (ffvCcExpirationDate == null) {
        break missingId;
      }

      id = R.id.ffv_cc_security_code;
      TextFormFieldView ffvCcSecurityCode = rootView.findViewById(id);
      if (ffvCcSecurityCode == null) {
        break missingId;
      }

      id = R.id.image_button_card_capture;
      AppCompatImageButton imageButtonCardCapture = rootView.findViewById(id);
      if (imageButtonCardCapture == null) {
        break missingId;
      }

      id = R.id.scroll_view_form;
      ScrollView scrollViewForm = rootView.findViewById(id);
      if (scrollViewForm == null) {
        break missingId;
      }

      id = R.id.tv_default_payment_launch_reservation;
      AppCompatTextView tvDefaultPaymentLaunchReservation = rootView.findViewById(id);
      if (tvDefaultPaymentLaunchReservation == null) {
        break missingId;
      }

      // Reached only once all eleven ID lookups have returned views.
      return new FragmentAddEditPaymentRevampBinding((ConstraintLayout) rootView,
          buttonSavePaymentMethod, cbDefaultPayment, cbSaveToMyAccount,
          constraintLayoutParentFragment, constraintLayoutPaymentForm, constraintLayoutSaveButton,
          ffvCardNumber, ffvCcExpirationDate, ffvCcSecurityCode, imageButtonCardCapture,
          scrollViewForm, tvDefaultPaymentLaunchReservation);
    }
    // For example, if every view exists except scroll_view_form, id is R.id.scroll_view_form,
    // tv_default_payment_launch_reservation is never checked, and getResourceName turns the ID
    // into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
