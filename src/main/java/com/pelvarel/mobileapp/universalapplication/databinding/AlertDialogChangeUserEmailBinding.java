/*
 * Binds the change-email dialog layout, whose root is a ScrollView, to typed fields for its
 * container, its current-password field and its new-email field. inflate builds the tree from
 * R.layout.alert_dialog_change_user_email and hands it to bind. bind resolves the three children
 * by id in order and reuses the root as svChangeUserName. A binding is returned only when all
 * three children were found; otherwise bind throws with the name of the first absent id.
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
import com.pelvarel.mobileapp.widgets.validation.ExistingPasswordFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class AlertDialogChangeUserEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clUserEmail;

  @NonNull
  public final ExistingPasswordFormFieldView ffvUserCurrentPassword;

  @NonNull
  public final TextFormFieldView ffvUserNewEmail;

  /**
   * This is the same ScrollView as rootView. bind fills both from one cast of the root.
   */
  @NonNull
  public final ScrollView svChangeUserName;

  private AlertDialogChangeUserEmailBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clUserEmail,
      @NonNull ExistingPasswordFormFieldView ffvUserCurrentPassword,
      @NonNull TextFormFieldView ffvUserNewEmail, @NonNull ScrollView svChangeUserName) {
    this.rootView = rootView;
    this.clUserEmail = clUserEmail;
    this.ffvUserCurrentPassword = ffvUserCurrentPassword;
    this.ffvUserNewEmail = ffvUserNewEmail;
    this.svChangeUserName = svChangeUserName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogChangeUserEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attachment, so the root's layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogChangeUserEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attachment happens by hand
    // below, so the returned view is always the inflated root. Passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.alert_dialog_change_user_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogChangeUserEmailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order is cl_user_email, ffv_user_current_password, then ffv_user_new_email. The
    // value left in id when the block breaks is the one reported, so if the first two are both
    // missing, the message names cl_user_email.
    missingId: {
      id = R.id.cl_user_email;
      ConstraintLayout clUserEmail = rootView.findViewById(id);
      if (clUserEmail == null) {
        break missingId;
      }

      id = R.id.ffv_user_current_password;
      ExistingPasswordFormFieldView ffvUserCurrentPassword = rootView.findViewById(id);
      if (ffvUserCurrentPassword == null) {
        break missingId;
      }

      id = R.id.ffv_user_new_email;
      TextFormFieldView ffvUserNewEmail = rootView.findViewById(id);
      if (ffvUserNewEmail == null) {
        break missingId;
      }

      // The root is cast, not found by id. A layout whose root is not a ScrollView fails here with
      // ClassCastException.
      ScrollView svChangeUserName = (ScrollView) rootView;

      return new AlertDialogChangeUserEmailBinding((ScrollView) rootView, clUserEmail,
          ffvUserCurrentPassword, ffvUserNewEmail, svChangeUserName);
    }
    // Reached only when a lookup returned null. The resource name makes the message point at the
    // id in the layout rather than at a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
