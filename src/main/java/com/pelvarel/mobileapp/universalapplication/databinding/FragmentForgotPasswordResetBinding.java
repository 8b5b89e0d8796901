/*
 * Holds typed references to the views of the fragment_forgot_password_reset layout, so a fragment
 * can reach its submit button, its four form field views, the EU SSO group and its text views
 * without repeated lookups. Callers get an instance from inflate, which builds the view tree and
 * hands it to bind, or from bind on a tree that already exists. bind looks up each required ID in
 * field order and creates the instance only when every lookup succeeds. The first missing ID ends
 * binding with a NullPointerException that names it. Each field is final and set once in the
 * private constructor.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.ConfirmPasswordFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.ExistingPasswordFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.NewPasswordFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class FragmentForgotPasswordResetBinding implements ViewBinding {
  /**
   * This is the same object as constraintLayoutForgotPasswordReset, because bind casts the passed
   * root for both fields; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  /**
   * This is a ConstraintLayout Group, so changing its visibility affects every view it references
   * in the layout, not only the Group itself.
   */
  @NonNull
  public final Group clgEuSso;

  @NonNull
  public final ConstraintLayout constraintLayoutForgotPasswordReset;

  @NonNull
  public final ConfirmPasswordFormFieldView ffvConfirmPassword;

  @NonNull
  public final TextFormFieldView ffvEmail;

  @NonNull
  public final NewPasswordFormFieldView ffvNewPassword;

  @NonNull
  public final ExistingPasswordFormFieldView ffvUserOldPassword;

  @NonNull
  public final AppCompatTextView tvSsoEuDesc;

  @NonNull
  public final AppCompatTextView tvSsoEuTitle;

  @NonNull
  public final AppCompatTextView tvSsoProtection;

  @NonNull
  public final AppCompatTextView tvSsoSavedCc;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so no field
   * of a live instance is null.
   */
  private FragmentForgotPasswordResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull Group clgEuSso,
      @NonNull ConstraintLayout constraintLayoutForgotPasswordReset,
      @NonNull ConfirmPasswordFormFieldView ffvConfirmPassword, @NonNull TextFormFieldView ffvEmail,
      @NonNull NewPasswordFormFieldView ffvNewPassword,
      @NonNull ExistingPasswordFormFieldView ffvUserOldPassword,
      @NonNull AppCompatTextView tvSsoEuDesc, @NonNull AppCompatTextView tvSsoEuTitle,
      @NonNull AppCompatTextView tvSsoProtection, @NonNull AppCompatTextView tvSsoSavedCc) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clgEuSso = clgEuSso;
    this.constraintLayoutForgotPasswordReset = constraintLayoutForgotPasswordReset;
    this.ffvConfirmPassword = ffvConfirmPassword;
    this.ffvEmail = ffvEmail;
    this.ffvNewPassword = ffvNewPassword;
    this.ffvUserOldPassword = ffvUserOldPassword;
    this.tvSsoEuDesc = tvSsoEuDesc;
    this.tvSsoEuTitle = tvSsoEuTitle;
    this.tvSsoProtection = tvSsoProtection;
    this.tvSsoSavedCc = tvSsoSavedCc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters from the XML are not applied until the view is
   * added to a container.
   */
  @NonNull
  public static FragmentForgotPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false even when attaching, so it returns the layout root rather than
    // the parent, while parent still supplies layout params. addView then does the attaching, and
    // bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_forgot_password_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordResetBinding bind(@NonNull View rootView) {
    // This holds the ID of the lookup in progress, so that after a break out of the labeled block
    // the code after it can still name the missing view.
    int id;
    missingId: {
      id = R.id.btn_submit;
      AppCompatButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.clg_eu_sso;
      Group clgEuSso = rootView.findViewById(id);
      if (clgEuSso == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it needs no null check. A root that is not a
      // ConstraintLayout throws ClassCastException here instead of producing the missing-view
      // message.
      ConstraintLayout constraintLayoutForgotPasswordReset = (ConstraintLayout) rootView;

      id = R.id.ffv_confirm_password;
      ConfirmPasswordFormFieldView ffvConfirmPassword = rootView.findViewById(id);
      if (ffvConfirmPassword == null) {
        break missingId;
      }

      id = R.id.ffv_email;
      TextFormFieldView ffvEmail = rootView.findViewById(id);
      if (ffvEmail == null) {
        break missingId;
      }

      id = R.id.ffv_new_password;
      NewPasswordFormFieldView ffvNewPassword = rootView.findViewById(id);
      if (ffvNewPassword == null) {
        break missingId;
      }

      id = R.id.ffv_user_old_password;
      ExistingPasswordFormFieldView ffvUserOldPassword = rootView.findViewById(id);
      if (ffvUserOldPassword == null) {
        break missingId;
      }

      id = R.id.tv_sso_eu_desc;
      AppCompatTextView tvSsoEuDesc = rootView.findViewById(id);
      if (tvSsoEuDesc == null) {
        break missingId;
      }

      id = R.id.tv_sso_eu_title;
      AppCompatTextView tvSsoEuTitle = rootView.findViewById(id);
      if (tvSsoEuTitle == null) {
        break missingId;
      }

      id = R.id.tv_sso_protection;
      AppCompatTextView tvSsoProtection = rootView.findViewById(id);
      if (tvSsoProtection == null) {
        break missingId;
      }

      id = R.id.tv_sso_saved_cc;
      AppCompatTextView tvSsoSavedCc = rootView.findViewById(id);
      if (tvSsoSavedCc == null) {
        break missingId;
      }

      return new FragmentForgotPasswordResetBinding((ConstraintLayout) rootView, btnSubmit, clgEuSso,
          constraintLayoutForgotPasswordReset, ffvConfirmPassword, ffvEmail, ffvNewPassword,
          ffvUserOldPassword, tvSsoEuDesc, tvSsoEuTitle, tvSsoProtection, tvSsoSavedCc);
    }
    // This line is reached only by a break. Lookups stop at the first null, so if ffv_email and
    // tv_sso_saved_cc are both absent, only ffv_email is named. getResourceName turns the int ID
    // into readable package:id/ffv_email form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
