/*
 * Gives typed, non-null access to the fragment_edit_profile layout: zip-code, phone, email,
 * full-name and password form fields, a scroll view, a text view, an inner constraint layout and
 * the root. Callers get an instance from either inflate method, which both delegate to bind, or by
 * calling bind on an already inflated root. bind resolves seven children by ID, reuses the root
 * for one field, and builds the object only when all are present. This layout has no button.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.ResizeScrollViewInAdjustPan;
import com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView;

public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEditProfile;

  /**
   * Not a separate child: bind stores the root here, so this and getRoot are the same view.
   */
  @NonNull
  public final ConstraintLayout clEditProfileMain;

  @NonNull
  public final ZipCodeFormFieldView ffvAddressZip;

  @NonNull
  public final PhoneFormFieldView ffvPhoneNumber;

  @NonNull
  public final TextFormFieldView ffvUserEmail;

  @NonNull
  public final TextFormFieldView ffvUserFullName;

  @NonNull
  public final TextFormFieldView ffvUserPassword;

  @NonNull
  public final ResizeScrollViewInAdjustPan svEditProfile;

  @NonNull
  public final AppCompatTextView tvUserInfo;

  private FragmentEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEditProfile, @NonNull ConstraintLayout clEditProfileMain,
      @NonNull ZipCodeFormFieldView ffvAddressZip, @NonNull PhoneFormFieldView ffvPhoneNumber,
      @NonNull TextFormFieldView ffvUserEmail, @NonNull TextFormFieldView ffvUserFullName,
      @NonNull TextFormFieldView ffvUserPassword,
      @NonNull ResizeScrollViewInAdjustPan svEditProfile, @NonNull AppCompatTextView tvUserInfo) {
    this.rootView = rootView;
    this.clEditProfile = clEditProfile;
    this.clEditProfileMain = clEditProfileMain;
    this.ffvAddressZip = ffvAddressZip;
    this.ffvPhoneNumber = ffvPhoneNumber;
    this.ffvUserEmail = ffvUserEmail;
    this.ffvUserFullName = ffvUserFullName;
    this.ffvUserPassword = ffvUserPassword;
    this.svEditProfile = svEditProfile;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container
    // and it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When true, addView below attaches the root
    // and needs a non-null parent, otherwise it throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    // The ID is written to id before every null check, so leaving the block early always names the
    // first absent child in this order. Example: with both ffv_phone_number and ffv_user_email
    // missing, the message names only ffv_phone_number, because it is checked first.
    missingId: {
      id = R.id.cl_edit_profile;
      ConstraintLayout clEditProfile = rootView.findViewById(id);
      if (clEditProfile == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so it sets no id. A root of another type throws
      // ClassCastException, not the missing-view message.
      ConstraintLayout clEditProfileMain = (ConstraintLayout) rootView;

      id = R.id.ffv_address_zip;
      ZipCodeFormFieldView ffvAddressZip = rootView.findViewById(id);
      if (ffvAddressZip == null) {
        break missingId;
      }

      id = R.id.ffv_phone_number;
      PhoneFormFieldView ffvPhoneNumber = rootView.findViewById(id);
      if (ffvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ffv_user_email;
      TextFormFieldView ffvUserEmail = rootView.findViewById(id);
      if (ffvUserEmail == null) {
        break missingId;
      }

      id = R.id.ffv_user_full_name;
      TextFormFieldView ffvUserFullName = rootView.findViewById(id);
      if (ffvUserFullName == null) {
        break missingId;
      }

      id = R.id.ffv_user_password;
      TextFormFieldView ffvUserPassword = rootView.findViewById(id);
      if (ffvUserPassword == null) {
        break missingId;
      }

      id = R.id.sv_edit_profile;
      ResizeScrollViewInAdjustPan svEditProfile = rootView.findViewById(id);
      if (svEditProfile == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      AppCompatTextView tvUserInfo = rootView.findViewById(id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, which differs from the lookup order only in
      // placing rootView first.
      return new FragmentEditProfileBinding((ConstraintLayout) rootView, clEditProfile,
          clEditProfileMain, ffvAddressZip, ffvPhoneNumber, ffvUserEmail, ffvUserFullName,
          ffvUserPassword, svEditProfile, tvUserInfo);
    }
    // Reached only through a break. getResourceName converts id to its package:id/name form for
    // the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
