/*
 * Binds the views of the fragment_add_edit_email_revamp layout (two buttons, an email field, a
 * password field and a description text under a ConstraintLayout root) to typed final fields. The
 * inflate methods build the layout and hand its root to bind, which can also be called on a root
 * inflated elsewhere. bind looks up each view by ID in a fixed order and throws on the first one
 * it cannot find, so an instance exists only with every field set.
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
import com.pelvarel.mobileapp.widgets.validation.ExistingPasswordFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class FragmentAddEditEmailRevampBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root it is given to ConstraintLayout, so a layout with
   * another root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddEditEmailUpdate;

  @NonNull
  public final AppCompatButton btnAddEditForgotPassword;

  @NonNull
  public final TextFormFieldView ffvAddEditEmail;

  @NonNull
  public final ExistingPasswordFormFieldView ffvAddEditPassword;

  @NonNull
  public final AppCompatTextView tvAddEditEmailDesc;

  private FragmentAddEditEmailRevampBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddEditEmailUpdate,
      @NonNull AppCompatButton btnAddEditForgotPassword,
      @NonNull TextFormFieldView ffvAddEditEmail,
      @NonNull ExistingPasswordFormFieldView ffvAddEditPassword,
      @NonNull AppCompatTextView tvAddEditEmailDesc) {
    this.rootView = rootView;
    this.btnAddEditEmailUpdate = btnAddEditEmailUpdate;
    this.btnAddEditForgotPassword = btnAddEditForgotPassword;
    this.ffvAddEditEmail = ffvAddEditEmail;
    this.ffvAddEditPassword = ffvAddEditPassword;
    this.tvAddEditEmailDesc = tvAddEditEmailDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEditEmailRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is never passed to the inflater. parent only supplies layout params, and
   * addView attaches the root by hand afterwards, so parent must be non-null when attachToParent
   * is true.
   */
  @NonNull
  public static FragmentAddEditEmailRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_edit_email_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEditEmailRevampBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the labeled block, it holds the ID of
    // the first view that was not found.
    int id;
    missingId: {
      id = R.id.btn_add_edit_email_update;
      AppCompatButton btnAddEditEmailUpdate = rootView.findViewById(id);
      if (btnAddEditEmailUpdate == null) {
        break missingId;
      }

      id = R.id.btn_add_edit_forgot_password;
      AppCompatButton btnAddEditForgotPassword = rootView.findViewById(id);
      if (btnAddEditForgotPassword == null) {
        break missingId;
      }

      id = R.id.ffv_add_edit_email;
      TextFormFieldView ffvAddEditEmail = rootView.findViewById(id);
      if (ffvAddEditEmail == null) {
        break missingId;
      }

      id = R.id.ffv_add_edit_password;
      ExistingPasswordFormFieldView ffvAddEditPassword = rootView.findViewById(id);
      if (ffvAddEditPassword == null) {
        break missingId;
      }

      id = R.id.tv_add_edit_email_desc;
      AppCompatTextView tvAddEditEmailDesc = rootView.findViewById(id);
      if (tvAddEditEmailDesc == null) {
        break missingId;
      }

      return new FragmentAddEditEmailRevampBinding((ConstraintLayout) rootView,
          btnAddEditEmailUpdate, btnAddEditForgotPassword, ffvAddEditEmail, ffvAddEditPassword,
          tvAddEditEmailDesc);
    }
    // For example, if only the forgot-password button is missing, id is
    // R.id.btn_add_edit_forgot_password, the later lookups never run, and the message ends with
    // that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
