/*
 * Binds the change-phone-number dialog layout, rooted at a ScrollView, to a container and a
 * PhoneFormFieldView. inflate builds the tree from R.layout.alert_dialog_change_user_phone_number
 * and passes it to bind. bind finds the two children by id, reuses the root as
 * svChangeUserPhoneNumber, and throws if either child is absent.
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
import com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView;

public final class AlertDialogChangeUserPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clUserPhoneNumber;

  @NonNull
  public final PhoneFormFieldView ffvUserPhoneNumber;

  /**
   * This is the same object as rootView and is filled from the root by a cast.
   */
  @NonNull
  public final ScrollView svChangeUserPhoneNumber;

  /**
   * Only bind calls this, after every view has been found, so each final field is non-null from
   * construction onward.
   */
  private AlertDialogChangeUserPhoneNumberBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clUserPhoneNumber,
      @NonNull PhoneFormFieldView ffvUserPhoneNumber,
      @NonNull ScrollView svChangeUserPhoneNumber) {
    this.rootView = rootView;
    this.clUserPhoneNumber = clUserPhoneNumber;
    this.ffvUserPhoneNumber = ffvUserPhoneNumber;
    this.svChangeUserPhoneNumber = svChangeUserPhoneNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogChangeUserPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogChangeUserPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root its layout params. attachToParent is honoured
    // afterwards with addView, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.alert_dialog_change_user_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogChangeUserPhoneNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // There are two lookups: the container first, then the phone field. If both are missing, id
    // still holds R.id.cl_user_phone_number at the break, so only the container is named.
    missingId: {
      id = R.id.cl_user_phone_number;
      ConstraintLayout clUserPhoneNumber = rootView.findViewById(id);
      if (clUserPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ffv_user_phone_number;
      PhoneFormFieldView ffvUserPhoneNumber = rootView.findViewById(id);
      if (ffvUserPhoneNumber == null) {
        break missingId;
      }

      // This cast replaces an id lookup for the scroll view. A non-ScrollView root fails here with
      // ClassCastException instead of the exception below.
      ScrollView svChangeUserPhoneNumber = (ScrollView) rootView;

      return new AlertDialogChangeUserPhoneNumberBinding((ScrollView) rootView,
          clUserPhoneNumber, ffvUserPhoneNumber, svChangeUserPhoneNumber);
    }
    // getResourceName converts the stored id into its resource name, and the missing view is
    // reported as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
