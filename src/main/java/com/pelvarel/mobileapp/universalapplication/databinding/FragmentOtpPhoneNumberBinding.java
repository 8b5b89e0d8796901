/*
 * Gives typed, final references to the five required views of the phone-number layout under its
 * ConstraintLayout root. The inflate overloads inflate the layout and pass the root to bind. bind
 * searches for each id beneath the root in a fixed order and builds the instance only once all
 * five are found, so no caller sees a partly filled binding.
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
import com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Binding for fragment_otp_phone_number.
 */
public final class FragmentOtpPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvOtpPhoneNumberMsg;

  @NonNull
  public final PhoneFormFieldView ffvPhoneNumber;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatButton btnSendCode;

  @NonNull
  public final AppCompatButton btnClose;

  private FragmentOtpPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvOtpPhoneNumberMsg,
      @NonNull PhoneFormFieldView ffvPhoneNumber,
      @NonNull AppCompatTextView tvError,
      @NonNull AppCompatButton btnSendCode,
      @NonNull AppCompatButton btnClose) {
    this.rootView = rootView;
    this.tvOtpPhoneNumberMsg = tvOtpPhoneNumberMsg;
    this.ffvPhoneNumber = ffvPhoneNumber;
    this.tvError = tvError;
    this.btnSendCode = btnSendCode;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so attaching happens only through addView below and parent may
    // be null unless attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_otp_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpPhoneNumberBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup; when a check breaks out, the value left is the id of the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.tv_otp_phone_number_msg;
      // The explicit cast throws ClassCastException if the view carrying this id is not an
      // AppCompatTextView; only a missing view takes the null path.
      AppCompatTextView tvOtpPhoneNumberMsg = (AppCompatTextView) rootView.findViewById(id);
      if (tvOtpPhoneNumberMsg == null) {
        break missingId;
      }

      id = R.id.ffv_phone_number;
      PhoneFormFieldView ffvPhoneNumber = (PhoneFormFieldView) rootView.findViewById(id);
      if (ffvPhoneNumber == null) {
        break missingId;
      }

      // R.id.tv_error is a single app-wide constant, so the match depends only on which views lie
      // under this root.
      id = R.id.tv_error;
      AppCompatTextView tvError = (AppCompatTextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      AppCompatButton btnSendCode = (AppCompatButton) rootView.findViewById(id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatButton btnClose = (AppCompatButton) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      return new FragmentOtpPhoneNumberBinding((ConstraintLayout) rootView, tvOtpPhoneNumberMsg, ffvPhoneNumber, tvError, btnSendCode, btnClose);
    }
    // getResourceName gives the id's full resource name, so a missing send button yields a message
    // ending in ":id/btn_send_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
