/*
 * Gives typed, final references to the six required views of the verification-code layout: two
 * text views, a TextFormFieldView and three buttons under a ConstraintLayout root. Inflating
 * always goes through bind, which checks the ids one after another and constructs the binding only
 * after all six are found. The first absent view stops the search and is reported by name.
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
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Binding for fragment_otp_verification_code.
 */
public final class FragmentOtpVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCodeSent;

  @NonNull
  public final TextFormFieldView ffvVerificationCode;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatButton btnEnterCode;

  @NonNull
  public final AppCompatButton btnSendCodeAgain;

  @NonNull
  public final AppCompatButton btnClose;

  private FragmentOtpVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCodeSent,
      @NonNull TextFormFieldView ffvVerificationCode,
      @NonNull AppCompatTextView tvError,
      @NonNull AppCompatButton btnEnterCode,
      @NonNull AppCompatButton btnSendCodeAgain,
      @NonNull AppCompatButton btnClose) {
    this.rootView = rootView;
    this.tvCodeSent = tvCodeSent;
    this.ffvVerificationCode = ffvVerificationCode;
    this.tvError = tvError;
    this.btnEnterCode = btnEnterCode;
    this.btnSendCodeAgain = btnSendCodeAgain;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; only the explicit addView attaches it, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_otp_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpVerificationCodeBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so its value after a break identifies the missing view.
    int id;
    missingId: {
      id = R.id.tv_code_sent;
      AppCompatTextView tvCodeSent = (AppCompatTextView) rootView.findViewById(id);
      if (tvCodeSent == null) {
        break missingId;
      }

      id = R.id.ffv_verification_code;
      // A view with this id that is not a TextFormFieldView fails the cast with ClassCastException
      // rather than reaching the null check.
      TextFormFieldView ffvVerificationCode = (TextFormFieldView) rootView.findViewById(id);
      if (ffvVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppCompatTextView tvError = (AppCompatTextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.btn_enter_code;
      AppCompatButton btnEnterCode = (AppCompatButton) rootView.findViewById(id);
      if (btnEnterCode == null) {
        break missingId;
      }

      // Checks run top to bottom: if btn_send_code_again and btn_close are both absent, only
      // btn_send_code_again is reported.
      id = R.id.btn_send_code_again;
      AppCompatButton btnSendCodeAgain = (AppCompatButton) rootView.findViewById(id);
      if (btnSendCodeAgain == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatButton btnClose = (AppCompatButton) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentOtpVerificationCodeBinding((ConstraintLayout) rootView, tvCodeSent, ffvVerificationCode, tvError, btnEnterCode, btnSendCodeAgain, btnClose);
    }
    // Turns the numeric id into its resource name, so a missing code field gives a message ending
    // in ":id/ffv_verification_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
