/*
 * Binds the change-password dialog layout to typed, non-null fields. The inflate methods turn
 * R.layout.alert_dialog_change_password into a view tree and pass its root to bind. bind looks up
 * each required child by id and only then calls the private constructor. The root must itself be a
 * ResizeScrollViewInAdjustPan, and it is exposed both through getRoot and as svChangePassword. If
 * a child is missing, bind throws instead of returning a partly filled binding, so every public
 * field can be used without a null check once an instance exists.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.ResizeScrollViewInAdjustPan;
import com.pelvarel.mobileapp.widgets.validation.ConfirmPasswordFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.ExistingPasswordFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.NewPasswordFormFieldView;

public final class AlertDialogChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ResizeScrollViewInAdjustPan rootView;

  @NonNull
  public final ConstraintLayout clPassword;

  @NonNull
  public final ConfirmPasswordFormFieldView ffvUserConfirmPassword;

  @NonNull
  public final NewPasswordFormFieldView ffvUserNewPassword;

  @NonNull
  public final ExistingPasswordFormFieldView ffvUserOldPassword;

  @NonNull
  public final Space spaceBottom;

  /**
   * This is the same object as rootView. bind gets it by casting the root rather than by an id
   * lookup, so the layout's root view fills this role.
   */
  @NonNull
  public final ResizeScrollViewInAdjustPan svChangePassword;

  @NonNull
  public final AppCompatTextView tvCreditCardRemovalWarningDescription;

  @NonNull
  public final AppCompatTextView tvEuSso;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AlertDialogChangePasswordBinding(@NonNull ResizeScrollViewInAdjustPan rootView,
      @NonNull ConstraintLayout clPassword, @NonNull ConfirmPasswordFormFieldView ffvUserConfirmPassword,
      @NonNull NewPasswordFormFieldView ffvUserNewPassword,
      @NonNull ExistingPasswordFormFieldView ffvUserOldPassword, @NonNull Space spaceBottom,
      @NonNull ResizeScrollViewInAdjustPan svChangePassword,
      @NonNull AppCompatTextView tvCreditCardRemovalWarningDescription,
      @NonNull AppCompatTextView tvEuSso) {
    this.rootView = rootView;
    this.clPassword = clPassword;
    this.ffvUserConfirmPassword = ffvUserConfirmPassword;
    this.ffvUserNewPassword = ffvUserNewPassword;
    this.ffvUserOldPassword = ffvUserOldPassword;
    this.spaceBottom = spaceBottom;
    this.svChangePassword = svChangePassword;
    this.tvCreditCardRemovalWarningDescription = tvCreditCardRemovalWarningDescription;
    this.tvEuSso = tvEuSso;
  }

  @Override
  @NonNull
  public ResizeScrollViewInAdjustPan getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied. Use the three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false and attachment is done by hand afterwards. The
    // parent still supplies layout params during inflation, but the method returns the inflated
    // root rather than the parent. When attachToParent is true, parent must be non-null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.alert_dialog_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogChangePasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // findViewById searches the whole tree under rootView, including rootView itself, so a child
    // may sit at any depth. The checks run in a fixed order and the first null skips the rest. For
    // example, if both ffv_user_new_password and space_bottom are absent, id still holds
    // R.id.ffv_user_new_password at the break, and only that name is reported.
    missingId: {
      id = R.id.cl_password;
      ConstraintLayout clPassword = rootView.findViewById(id);
      if (clPassword == null) {
        break missingId;
      }

      id = R.id.ffv_user_confirm_password;
      ConfirmPasswordFormFieldView ffvUserConfirmPassword = rootView.findViewById(id);
      if (ffvUserConfirmPassword == null) {
        break missingId;
      }

      id = R.id.ffv_user_new_password;
      NewPasswordFormFieldView ffvUserNewPassword = rootView.findViewById(id);
      if (ffvUserNewPassword == null) {
        break missingId;
      }

      id = R.id.ffv_user_old_password;
      ExistingPasswordFormFieldView ffvUserOldPassword = rootView.findViewById(id);
      if (ffvUserOldPassword == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = rootView.findViewById(id);
      if (spaceBottom == null) {
        break missingId;
      }

      // This is a cast, not a lookup. If the inflated root is not a ResizeScrollViewInAdjustPan,
      // this throws ClassCastException rather than the missing-view exception below.
      ResizeScrollViewInAdjustPan svChangePassword = (ResizeScrollViewInAdjustPan) rootView;

      id = R.id.tv_credit_card_removal_warning_description;
      AppCompatTextView tvCreditCardRemovalWarningDescription = rootView.findViewById(id);
      if (tvCreditCardRemovalWarningDescription == null) {
        break missingId;
      }

      id = R.id.tv_eu_sso;
      AppCompatTextView tvEuSso = rootView.findViewById(id);
      if (tvEuSso == null) {
        break missingId;
      }

      return new AlertDialogChangePasswordBinding((ResizeScrollViewInAdjustPan) rootView,
          clPassword, ffvUserConfirmPassword, ffvUserNewPassword, ffvUserOldPassword, spaceBottom,
          svChangePassword, tvCreditCardRemovalWarningDescription, tvEuSso);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message. Callers that want to handle a layout missing a required view must
    // catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
