/*
 * Binds the change-name dialog layout, rooted at a ScrollView, to typed fields for a container and
 * two TextFormFieldView inputs for first and last name. inflate produces the tree from
 * R.layout.alert_dialog_change_user_name and passes the root to bind. bind checks the children in
 * a fixed order and builds the binding only when none is missing. The ScrollView field and getRoot
 * return the same root object.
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
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class AlertDialogChangeUserNameBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clUserName;

  /**
   * The first-name and last-name fields share the type TextFormFieldView but come from different
   * ids. A view carries one id, so they are always two distinct views.
   */
  @NonNull
  public final TextFormFieldView ffvUserFirstName;

  @NonNull
  public final TextFormFieldView ffvUserLastName;

  /**
   * This is the root itself, reached by a cast in bind, not by an id of its own.
   */
  @NonNull
  public final ScrollView svChangeUserName;

  private AlertDialogChangeUserNameBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clUserName, @NonNull TextFormFieldView ffvUserFirstName,
      @NonNull TextFormFieldView ffvUserLastName, @NonNull ScrollView svChangeUserName) {
    this.rootView = rootView;
    this.clUserName = clUserName;
    this.ffvUserFirstName = ffvUserFirstName;
    this.ffvUserLastName = ffvUserLastName;
    this.svChangeUserName = svChangeUserName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogChangeUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogChangeUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the return value the inflated root. Any attachment is a
    // separate addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_dialog_change_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogChangeUserNameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup stops the block with id holding that view's id. For example, a layout
    // lacking only ffv_user_last_name passes the first two checks and reports
    // R.id.ffv_user_last_name.
    missingId: {
      id = R.id.cl_user_name;
      ConstraintLayout clUserName = rootView.findViewById(id);
      if (clUserName == null) {
        break missingId;
      }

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

      // If the root is not a ScrollView, this cast throws ClassCastException before any binding
      // exists.
      ScrollView svChangeUserName = (ScrollView) rootView;

      return new AlertDialogChangeUserNameBinding((ScrollView) rootView, clUserName,
          ffvUserFirstName, ffvUserLastName, svChangeUserName);
    }
    // The thrown message carries the resource name looked up from id, so the message shows which
    // layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
