/*
 * Holds typed references to the fragment_edit_phone_revamp layout: a phone form field, an update
 * button and the root constraint layout. inflate builds the view tree and hands it to bind. bind
 * checks each required child by ID and throws if any is absent.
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

public final class FragmentEditPhoneRevampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnEditPhoneUpdate;

  @NonNull
  public final ConstraintLayout clEditProfile;

  @NonNull
  public final PhoneFormFieldView ffvUserPhoneNumber;

  private FragmentEditPhoneRevampBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnEditPhoneUpdate, @NonNull ConstraintLayout clEditProfile,
      @NonNull PhoneFormFieldView ffvUserPhoneNumber) {
    this.rootView = rootView;
    this.btnEditPhoneUpdate = btnEditPhoneUpdate;
    // clEditProfile is the same object as rootView, as bind shows.
    this.clEditProfile = clEditProfile;
    this.ffvUserPhoneNumber = ffvUserPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPhoneRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPhoneRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is set, the root is added below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_phone_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPhoneRevampBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    // id is set before each lookup, so a break leaves the ID of the view that was absent. If
    // btn_edit_phone_update is missing, the check stops there and ffv_user_phone_number is never
    // searched.
    missingId: {
      id = R.id.btn_edit_phone_update;
      AppCompatButton btnEditPhoneUpdate = rootView.findViewById(id);
      if (btnEditPhoneUpdate == null) {
        break missingId;
      }

      // Uses the root itself rather than a lookup. A root of another type fails with
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout clEditProfile = (ConstraintLayout) rootView;

      id = R.id.ffv_user_phone_number;
      PhoneFormFieldView ffvUserPhoneNumber = rootView.findViewById(id);
      if (ffvUserPhoneNumber == null) {
        break missingId;
      }

      return new FragmentEditPhoneRevampBinding((ConstraintLayout) rootView, btnEditPhoneUpdate,
          clEditProfile, ffvUserPhoneNumber);
    }
    // Turns the numeric ID into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
