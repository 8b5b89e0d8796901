/*
 * Binds the contact-information layout: a save button plus email, first-name, last-name and phone
 * form fields. inflate loads the layout and calls bind. bind finds each view by id, reuses the
 * root ConstraintLayout as clContactInfo, and creates the binding only when all lookups succeed. A
 * missing view ends binding with a NullPointerException that carries the first missing id's
 * resource name.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class FragmentCoreContactInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSaveUpdateContactInfo;

  @NonNull
  public final ConstraintLayout clContactInfo;

  @NonNull
  public final TextFormFieldView ffvEmail;

  @NonNull
  public final TextFormFieldView ffvFirstName;

  @NonNull
  public final TextFormFieldView ffvLastName;

  @NonNull
  public final PhoneFormFieldView ffvPhoneNumber;

  /**
   * Private: bind is the only caller, and it guarantees non-null arguments.
   */
  private FragmentCoreContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSaveUpdateContactInfo, @NonNull ConstraintLayout clContactInfo,
      @NonNull TextFormFieldView ffvEmail, @NonNull TextFormFieldView ffvFirstName,
      @NonNull TextFormFieldView ffvLastName, @NonNull PhoneFormFieldView ffvPhoneNumber) {
    this.rootView = rootView;
    this.btnSaveUpdateContactInfo = btnSaveUpdateContactInfo;
    this.clContactInfo = clContactInfo;
    this.ffvEmail = ffvEmail;
    this.ffvFirstName = ffvFirstName;
    this.ffvLastName = ffvLastName;
    this.ffvPhoneNumber = ffvPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoreContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent only for its layout params; the view is added to parent
   * in a separate step, and only when attachToParent is set.
   */
  @NonNull
  public static FragmentCoreContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_core_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search covers the root and its descendants in a fixed order. With both ffv_first_name and
   * ffv_phone_number absent, the error names ffv_first_name, since it is checked first.
   */
  @NonNull
  public static FragmentCoreContactInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_save_update_contact_info;
      AppCompatButton btnSaveUpdateContactInfo = rootView.findViewById(id);
      if (btnSaveUpdateContactInfo == null) {
        break missingId;
      }

      // The root itself fills this field with no id lookup; a root of another type throws
      // ClassCastException here.
      ConstraintLayout clContactInfo = (ConstraintLayout) rootView;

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

      return new FragmentCoreContactInfoBinding((ConstraintLayout) rootView,
          btnSaveUpdateContactInfo, clContactInfo, ffvEmail, ffvFirstName, ffvLastName,
          ffvPhoneNumber);
    }
    // Converts the id of the failed lookup into its resource name, for the exception message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
