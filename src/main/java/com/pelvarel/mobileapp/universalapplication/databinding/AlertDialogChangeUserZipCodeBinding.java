/*
 * Binds the change-zip-code dialog layout, rooted at a ScrollView, to a container and a
 * ZipCodeFormFieldView. inflate turns R.layout.alert_dialog_change_user_zip_code into views and
 * hands the root to bind. bind checks the two children by id in order, reuses the root as
 * svChangeUserZipCode, and throws on the first missing child.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView;

public final class AlertDialogChangeUserZipCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clUserZipCode;

  /**
   * The field name follows its id ffv_address_zip, not the cl_user_zip_code naming of the
   * container.
   */
  @NonNull
  public final ZipCodeFormFieldView ffvAddressZip;

  /**
   * This is an alias of rootView, set from the same cast of the root.
   */
  @NonNull
  public final ScrollView svChangeUserZipCode;

  private AlertDialogChangeUserZipCodeBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clUserZipCode, @NonNull ZipCodeFormFieldView ffvAddressZip,
      @NonNull ScrollView svChangeUserZipCode) {
    this.rootView = rootView;
    this.clUserZipCode = clUserZipCode;
    this.ffvAddressZip = ffvAddressZip;
    this.svChangeUserZipCode = svChangeUserZipCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogChangeUserZipCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogChangeUserZipCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When asked, the root is added to parent
    // afterwards, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.alert_dialog_change_user_zip_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogChangeUserZipCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The container is checked before the zip field. With both missing, the break leaves id at
    // R.id.cl_user_zip_code, so the container is what the message names.
    missingId: {
      id = R.id.cl_user_zip_code;
      ConstraintLayout clUserZipCode = rootView.findViewById(id);
      if (clUserZipCode == null) {
        break missingId;
      }

      id = R.id.ffv_address_zip;
      ZipCodeFormFieldView ffvAddressZip = rootView.findViewById(id);
      if (ffvAddressZip == null) {
        break missingId;
      }

      // A root that is not a ScrollView makes this cast throw ClassCastException.
      ScrollView svChangeUserZipCode = (ScrollView) rootView;

      return new AlertDialogChangeUserZipCodeBinding((ScrollView) rootView, clUserZipCode,
          ffvAddressZip, svChangeUserZipCode);
    }
    // The reported name comes from whichever id was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
