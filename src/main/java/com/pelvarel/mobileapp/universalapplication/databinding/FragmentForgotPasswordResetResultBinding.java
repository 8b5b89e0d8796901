/*
 * Binds the fragment_forgot_password_reset_result layout, exposing one button, three text views
 * and the root ConstraintLayout as typed fields. inflate creates the view tree and passes it to
 * bind. bind resolves each required ID in turn and builds the instance only if all are found;
 * otherwise it throws a NullPointerException naming the first missing ID.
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

public final class FragmentForgotPasswordResetResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  /**
   * This refers to the same view as rootView; bind takes it from a cast of the root rather than
   * from a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutForgotPasswordResend;

  @NonNull
  public final AppCompatTextView textViewResetResult;

  @NonNull
  public final AppCompatTextView textViewResetResultDetail;

  @NonNull
  public final AppCompatTextView textViewResetResultInstructions;

  private FragmentForgotPasswordResetResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubmit,
      @NonNull ConstraintLayout constraintLayoutForgotPasswordResend,
      @NonNull AppCompatTextView textViewResetResult,
      @NonNull AppCompatTextView textViewResetResultDetail,
      @NonNull AppCompatTextView textViewResetResultInstructions) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.constraintLayoutForgotPasswordResend = constraintLayoutForgotPasswordResend;
    this.textViewResetResult = textViewResetResult;
    this.textViewResetResultDetail = textViewResetResultDetail;
    this.textViewResetResultInstructions = textViewResetResultInstructions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordResetResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's XML layout parameters are not applied until a
    // container adopts it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordResetResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater so that bind always gets
    // the layout root. Passing true to the inflater would make it return the parent instead.
    View root = inflater.inflate(R.layout.fragment_forgot_password_reset_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordResetResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_submit;
      AppCompatButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      // There is only a cast here and no findViewById. The root must be a ConstraintLayout, or
      // this throws ClassCastException before any missing-ID message can be built.
      ConstraintLayout constraintLayoutForgotPasswordResend = (ConstraintLayout) rootView;

      id = R.id.text_view_reset_result;
      AppCompatTextView textViewResetResult = rootView.findViewById(id);
      if (textViewResetResult == null) {
        break missingId;
      }

      id = R.id.text_view_reset_result_detail;
      AppCompatTextView textViewResetResultDetail = rootView.findViewById(id);
      if (textViewResetResultDetail == null) {
        break missingId;
      }

      id = R.id.text_view_reset_result_instructions;
      AppCompatTextView textViewResetResultInstructions = rootView.findViewById(id);
      if (textViewResetResultInstructions == null) {
        break missingId;
      }

      return new FragmentForgotPasswordResetResultBinding((ConstraintLayout) rootView, btnSubmit,
          constraintLayoutForgotPasswordResend, textViewResetResult, textViewResetResultDetail,
          textViewResetResultInstructions);
    }
    // id still holds the last ID tried. For a layout lacking text_view_reset_result_detail, the
    // message is the fixed prefix followed by that resource's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
