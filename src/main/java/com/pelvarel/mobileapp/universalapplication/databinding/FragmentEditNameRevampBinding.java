/*
 * Gives typed access to the views of the fragment_edit_name_revamp layout: first-name and
 * last-name form fields, an update button, a text view, a scroll view and two constraint layouts.
 * Both inflate methods end in bind. bind finds each child by ID under the given root and passes
 * them to the private constructor. The fields are final, so one instance always refers to the same
 * view tree, and getRoot returns its top view.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.ResizeScrollViewInAdjustPan;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class FragmentEditNameRevampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnEditNameUpdate;

  @NonNull
  public final ConstraintLayout clEditProfile;

  /**
   * bind does not look this up by ID. It is filled with the root view itself, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clEditProfileMain;

  @NonNull
  public final TextFormFieldView ffvUserFirstName;

  @NonNull
  public final TextFormFieldView ffvUserLastName;

  @NonNull
  public final ResizeScrollViewInAdjustPan svEditProfile;

  @NonNull
  public final AppCompatTextView tvUserInfo;

  private FragmentEditNameRevampBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnEditNameUpdate, @NonNull ConstraintLayout clEditProfile,
      @NonNull ConstraintLayout clEditProfileMain, @NonNull TextFormFieldView ffvUserFirstName,
      @NonNull TextFormFieldView ffvUserLastName,
      @NonNull ResizeScrollViewInAdjustPan svEditProfile, @NonNull AppCompatTextView tvUserInfo) {
    this.rootView = rootView;
    this.btnEditNameUpdate = btnEditNameUpdate;
    this.clEditProfile = clEditProfile;
    this.clEditProfileMain = clEditProfileMain;
    this.ffvUserFirstName = ffvUserFirstName;
    this.ffvUserLastName = ffvUserLastName;
    this.svEditProfile = svEditProfile;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNameRevampBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params have no parent to be resolved against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNameRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built. Attaching is always done
    // by hand below, so attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_edit_name_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNameRevampBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    // Each step stores its ID in id before the null check. Breaking out leaves id naming the first
    // absent view in this order: if only ffv_user_last_name is missing, the message names it.
    missingId: {
      id = R.id.btn_edit_name_update;
      AppCompatButton btnEditNameUpdate = rootView.findViewById(id);
      if (btnEditNameUpdate == null) {
        break missingId;
      }

      id = R.id.cl_edit_profile;
      ConstraintLayout clEditProfile = rootView.findViewById(id);
      if (clEditProfile == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so id is untouched. A root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view message.
      ConstraintLayout clEditProfileMain = (ConstraintLayout) rootView;

      id = R.id.ffv_user_first_name;
      TextFormFieldView ffvUserFirstName = rootView.findViewById(id);
      if (ffvUserFirstName == null) {
        break missingId;
      }

      id = R.id.ffv_user_last_name;
      TextFormFieldView ffvUserLastName = rootView.findViewById(id);
      if (ffvUserLastName == null) {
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

      return new FragmentEditNameRevampBinding((ConstraintLayout) rootView, btnEditNameUpdate,
          clEditProfile, clEditProfileMain, ffvUserFirstName, ffvUserLastName, svEditProfile,
          tvUserInfo);
    }
    // getResourceName turns the numeric ID into its package:id/name form, so the message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
