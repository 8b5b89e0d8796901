/*
 * Gathers the views of the fragment_update_password_revamp layout into one object of typed,
 * non-null references, covering the update button, the three password form fields and the text
 * views. Both inflate overloads end in bind, and bind can also be called directly on a tree
 * inflated elsewhere. bind looks up the required ids in a fixed order. It then either builds the
 * binding through the private constructor or throws, naming the first id it could not find. The
 * root must itself be a ResizeScrollViewInAdjustPan, which getRoot and svChangePassword both
 * return.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.ResizeScrollViewInAdjustPan;
import com.pelvarel.mobileapp.widgets.validation.ConfirmPasswordFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.ExistingPasswordFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.NewPasswordFormFieldView;

public final class FragmentUpdatePasswordRevampBinding implements ViewBinding {
  @NonNull
  private final ResizeScrollViewInAdjustPan rootView;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final ConstraintLayout clPassword;

  @NonNull
  public final NewPasswordFormFieldView ffvUserNewPassword;

  @NonNull
  public final ConfirmPasswordFormFieldView ffvUserNewPasswordConfirm;

  @NonNull
  public final ExistingPasswordFormFieldView ffvUserOldPassword;

  @NonNull
  public final AppCompatImageView pgbarStepCompleted;

  @NonNull
  public final Space spaceBottom;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ResizeScrollViewInAdjustPan svChangePassword;

  @NonNull
  public final AppCompatTextView tvConfirmEmail;

  @NonNull
  public final AppCompatTextView tvNote;

  @NonNull
  public final AppCompatTextView tvResetPassword;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private FragmentUpdatePasswordRevampBinding(@NonNull ResizeScrollViewInAdjustPan rootView,
      @NonNull AppCompatButton btnUpdate, @NonNull ConstraintLayout clPassword,
      @NonNull NewPasswordFormFieldView ffvUserNewPassword,
      @NonNull ConfirmPasswordFormFieldView ffvUserNewPasswordConfirm,
      @NonNull ExistingPasswordFormFieldView ffvUserOldPassword,
      @NonNull AppCompatImageView pgbarStepCompleted, @NonNull Space spaceBottom,
      @NonNull ResizeScrollViewInAdjustPan svChangePassword, @NonNull AppCompatTextView tvConfirmEmail,
      @NonNull AppCompatTextView tvNote, @NonNull AppCompatTextView tvResetPassword) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.clPassword = clPassword;
    this.ffvUserNewPassword = ffvUserNewPassword;
    this.ffvUserNewPasswordConfirm = ffvUserNewPasswordConfirm;
    this.ffvUserOldPassword = ffvUserOldPassword;
    this.pgbarStepCompleted = pgbarStepCompleted;
    this.spaceBottom = spaceBottom;
    this.svChangePassword = svChangePassword;
    this.tvConfirmEmail = tvConfirmEmail;
    this.tvNote = tvNote;
    this.tvResetPassword = tvResetPassword;
  }

  @Override
  @NonNull
  public ResizeScrollViewInAdjustPan getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentUpdatePasswordRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdatePasswordRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout params
    // for the root, and attaching happens separately below. With attachToParent true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_update_password_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdatePasswordRevampBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so when a check fails, id still names that view. For
    // example, if tv_note is absent while btn_update through tv_confirm_email are present, the
    // block is left with id equal to R.id.tv_note, and the tv_reset_password lookup never runs. A
    // null rootView fails at the first findViewById, before any check.
    missingId: {
      id = R.id.btn_update;
      AppCompatButton btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.cl_password;
      ConstraintLayout clPassword = rootView.findViewById(id);
      if (clPassword == null) {
        break missingId;
      }

      id = R.id.ffv_user_new_password;
      NewPasswordFormFieldView ffvUserNewPassword = rootView.findViewById(id);
      if (ffvUserNewPassword == null) {
        break missingId;
      }

      id = R.id.ffv_user_new_password_confirm;
      ConfirmPasswordFormFieldView ffvUserNewPasswordConfirm = rootView.findViewById(id);
      if (ffvUserNewPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.ffv_user_old_password;
      ExistingPasswordFormFieldView ffvUserOldPassword = rootView.findViewById(id);
      if (ffvUserOldPassword == null) {
        break missingId;
      }

      id = R.id.pgbar_step_completed;
      AppCompatImageView pgbarStepCompleted = rootView.findViewById(id);
      if (pgbarStepCompleted == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = rootView.findViewById(id);
      if (spaceBottom == null) {
        break missingId;
      }

      // A cast, not a lookup: it throws ClassCastException if the layout root is of another type,
      // and no missing id can ever be reported for this field.
      ResizeScrollViewInAdjustPan svChangePassword = (ResizeScrollViewInAdjustPan) rootView;

      id = R.id.tv_confirm_email;
      AppCompatTextView tvConfirmEmail = rootView.findViewById(id);
      if (tvConfirmEmail == null) {
        break missingId;
      }

      id = R.id.tv_note;
      AppCompatTextView tvNote = rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_reset_password;
      AppCompatTextView tvResetPassword = rootView.findViewById(id);
      if (tvResetPassword == null) {
        break missingId;
      }

      return new FragmentUpdatePasswordRevampBinding((ResizeScrollViewInAdjustPan) rootView,
          btnUpdate, clPassword, ffvUserNewPassword, ffvUserNewPasswordConfirm, ffvUserOldPassword,
          pgbarStepCompleted, spaceBottom, svChangePassword, tvConfirmEmail, tvNote,
          tvResetPassword);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the failure is
    // reported as a NullPointerException carrying a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
