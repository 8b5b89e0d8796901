/*
 * Binds the views of the fragment_add_edit_payment layout to typed final fields: card number,
 * expiry and security code fields, two check boxes, a card-capture image button, a save button and
 * its container, a scroll view and a text view, under a ConstraintLayout root. inflate builds the
 * layout and delegates to bind, which can also wrap a root inflated elsewhere. bind resolves each
 * view by ID in a fixed order and throws on the first one it cannot find, so every field of an
 * instance is non-null. The root appears twice, as the private rootView and as the public
 * constraintLayoutParentFragment.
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

public final class FragmentAddEditPaymentBinding implements ViewBinding {
  /**
   * Exposed through getRoot, and the same object as constraintLayoutParentFragment.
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
   * Not looked up by ID: bind assigns the root view itself here.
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

  private FragmentAddEditPaymentBinding(@NonNull ConstraintLayout rootView,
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
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentAddEditPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. parent, when given, only supplies layout params,
   * and the root is added with addView afterwards if attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static FragmentAddEditPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_edit_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEditPaymentBinding bind(@NonNull View rootView) {
    // Assigned before each findViewById so that a break out of missingId leaves it holding the ID
    // of the first view not found. findViewById searches rootView and all of its descendants.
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

      // Taken from rootView by a cast rather than a lookup, so no ID check or break applies here.
      // A root that is not a ConstraintLayout throws ClassCastException at this point, before the
      // remaining lookups run.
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

      // Reached only after all eleven lookups have succeeded. The root is cast again for the
      // rootView field.
      return new FragmentAddEditPaymentBinding((ConstraintLayout) rootView, buttonSavePaymentMethod,
          cbDefaultPayment, cbSaveToMyAccount, constraintLayoutParentFragment, constraintLayoutPaymentForm,
          constraintLayoutSaveButton, ffvCardNumber, ffvCcExpirationDate, ffvCcSecurityCode,
          imageButtonCardCapture, scrollViewForm, tvDefaultPaymentLaunchReservation);
    }
    // For example, if the check boxes are found but constraint_layout_payment_form is not, id is
    // R.id.constraint_layout_payment_form, the later lookups never run, and only that ID's
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with this exception, so no binding with a null field is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
