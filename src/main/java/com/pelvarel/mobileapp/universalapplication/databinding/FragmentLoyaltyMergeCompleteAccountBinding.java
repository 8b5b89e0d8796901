/*
 * Resolves the views of fragment_loyalty_merge_complete_account: an included app bar, six form
 * field widgets from the validation package, two checkboxes and two buttons. The app bar is
 * exposed as an AppBarBinding built from the included container, while the rest are stored as
 * found. inflate creates the view tree and passes it to bind. Only bind constructs instances; it
 * checks the eleven views in field order and throws with the first missing id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.MDYDateFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView;

/**
 * Handles to the views of fragment_loyalty_merge_complete_account, written from the code that uses them.
 */
public final class FragmentLoyaltyMergeCompleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding of the include, not the include's view; the app bar's children are
   * reached through that binding.
   */
  @NonNull
  public final AppBarBinding includeAppBar;

  /**
   * ffvEmail, ffvFirstName and ffvLastName share the type TextFormFieldView and differ only by id.
   * Swapping their ids in the layout would therefore not fail here; the assignment type only
   * catches a view of the wrong class.
   */
  @NonNull
  public final TextFormFieldView ffvEmail;

  @NonNull
  public final TextFormFieldView ffvFirstName;

  @NonNull
  public final TextFormFieldView ffvLastName;

  @NonNull
  public final PhoneFormFieldView ffvPhoneNumber;

  @NonNull
  public final ZipCodeFormFieldView ffvAddressZip;

  @NonNull
  public final MDYDateFormFieldView ffvDob;

  @NonNull
  public final AppCompatCheckBox cbTermsCondition;

  @NonNull
  public final AppCompatCheckBox cbEmailNotificationFlx;

  @NonNull
  public final AppCompatButton btnCallCustomerService;

  @NonNull
  public final AppCompatButton buttonMergeCompleteAccount;

  private FragmentLoyaltyMergeCompleteAccountBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarBinding includeAppBar, @NonNull TextFormFieldView ffvEmail, @NonNull TextFormFieldView ffvFirstName, @NonNull TextFormFieldView ffvLastName, @NonNull PhoneFormFieldView ffvPhoneNumber, @NonNull ZipCodeFormFieldView ffvAddressZip, @NonNull MDYDateFormFieldView ffvDob, @NonNull AppCompatCheckBox cbTermsCondition, @NonNull AppCompatCheckBox cbEmailNotificationFlx, @NonNull AppCompatButton btnCallCustomerService, @NonNull AppCompatButton buttonMergeCompleteAccount) {
    this.rootView = rootView;
    this.includeAppBar = includeAppBar;
    this.ffvEmail = ffvEmail;
    this.ffvFirstName = ffvFirstName;
    this.ffvLastName = ffvLastName;
    this.ffvPhoneNumber = ffvPhoneNumber;
    this.ffvAddressZip = ffvAddressZip;
    this.ffvDob = ffvDob;
    this.cbTermsCondition = cbTermsCondition;
    this.cbEmailNotificationFlx = cbEmailNotificationFlx;
    this.btnCallCustomerService = btnCallCustomerService;
    this.buttonMergeCompleteAccount = buttonMergeCompleteAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyMergeCompleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller is responsible for attaching getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyMergeCompleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes the returned view the layout root. The addView below attaches it
    // when requested and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_loyalty_merge_complete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyMergeCompleteAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_app_bar;
      // Looked up as a plain View because the included layout's root class is not needed here.
      // AppBarBinding.bind then searches only inside it.
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      // Done before the remaining lookups, so the nested binding exists even if a later view is
      // missing and this method throws.
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      id = R.id.ffv_email;
      TextFormFieldView ffvEmail = rootView.findViewById(id);
      if (ffvEmail == null) {
        break missingId;
      }

      id = R.id.ffv_first_name;
      TextFormFieldView ffvFirstName = rootView.findViewById(id);
      if (ffvFirstName == null) {
        break missingId;
      }

      id = R.id.ffv_last_name;
      TextFormFieldView ffvLastName = rootView.findViewById(id);
      if (ffvLastName == null) {
        break missingId;
      }

      id = R.id.ffv_phone_number;
      PhoneFormFieldView ffvPhoneNumber = rootView.findViewById(id);
      if (ffvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ffv_address_zip;
      ZipCodeFormFieldView ffvAddressZip = rootView.findViewById(id);
      if (ffvAddressZip == null) {
        break missingId;
      }

      id = R.id.ffv_dob;
      // For example, if ffv_dob is absent, the six lookups before it succeed and the break reports
      // R.id.ffv_dob. The checkboxes and buttons are not searched for.
      MDYDateFormFieldView ffvDob = rootView.findViewById(id);
      if (ffvDob == null) {
        break missingId;
      }

      id = R.id.cb_terms_condition;
      AppCompatCheckBox cbTermsCondition = rootView.findViewById(id);
      if (cbTermsCondition == null) {
        break missingId;
      }

      id = R.id.cb_email_notification_flx;
      AppCompatCheckBox cbEmailNotificationFlx = rootView.findViewById(id);
      if (cbEmailNotificationFlx == null) {
        break missingId;
      }

      id = R.id.btn_call_customer_service;
      AppCompatButton btnCallCustomerService = rootView.findViewById(id);
      if (btnCallCustomerService == null) {
        break missingId;
      }

      id = R.id.button_merge_complete_account;
      AppCompatButton buttonMergeCompleteAccount = rootView.findViewById(id);
      if (buttonMergeCompleteAccount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The root cast throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new FragmentLoyaltyMergeCompleteAccountBinding((ConstraintLayout) rootView, binding_includeAppBar, ffvEmail, ffvFirstName, ffvLastName, ffvPhoneNumber, ffvAddressZip, ffvDob, cbTermsCondition, cbEmailNotificationFlx, btnCallCustomerService, buttonMergeCompleteAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, such as package:id/ffv_dob, so
    // the failing id can be read without looking up its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
