/*
 * Gives typed access to the views of the email-confirmation screen: a resend button, a
 * step-progress image and four text views. inflate loads the layout and passes it to bind. bind
 * finds each view by id, uses the root ConstraintLayout itself as clConfirmEmail, and builds the
 * binding only when every view is present. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentConfirmEmailScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCiamConfirmEmailResendEmail;

  @NonNull
  public final ConstraintLayout clConfirmEmail;

  @NonNull
  public final AppCompatImageView progressBarStepOne;

  @NonNull
  public final AppCompatTextView tvCiamConfirmEmailBody1;

  @NonNull
  public final AppCompatTextView tvCiamConfirmEmailBody2;

  @NonNull
  public final AppCompatTextView tvStepOne;

  @NonNull
  public final AppCompatTextView tvStepTwo;

  /**
   * Reached only from bind after all lookups succeed, so every stored field is non-null.
   */
  private FragmentConfirmEmailScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCiamConfirmEmailResendEmail,
      @NonNull ConstraintLayout clConfirmEmail, @NonNull AppCompatImageView progressBarStepOne,
      @NonNull AppCompatTextView tvCiamConfirmEmailBody1,
      @NonNull AppCompatTextView tvCiamConfirmEmailBody2, @NonNull AppCompatTextView tvStepOne,
      @NonNull AppCompatTextView tvStepTwo) {
    this.rootView = rootView;
    this.btnCiamConfirmEmailResendEmail = btnCiamConfirmEmailResendEmail;
    this.clConfirmEmail = clConfirmEmail;
    this.progressBarStepOne = progressBarStepOne;
    this.tvCiamConfirmEmailBody1 = tvCiamConfirmEmailBody1;
    this.tvCiamConfirmEmailBody2 = tvCiamConfirmEmailBody2;
    this.tvStepOne = tvStepOne;
    this.tvStepTwo = tvStepTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmEmailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmEmailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params for the root; attaching is left to the next step,
    // so the root is added once, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_confirm_email_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, each storing its id first. If tv_step_one and tv_step_two are both
   * missing, the error names tv_step_one, because the block exits at the first null.
   */
  @NonNull
  public static FragmentConfirmEmailScreenBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_ciam_confirm_email_resend_email;
      AppCompatButton btnCiamConfirmEmailResendEmail = rootView.findViewById(id);
      if (btnCiamConfirmEmailResendEmail == null) {
        break missingId;
      }

      // No search and no id update: the root is reused. If the root is not a ConstraintLayout, the
      // cast throws ClassCastException instead of the missing-view error.
      ConstraintLayout clConfirmEmail = (ConstraintLayout) rootView;

      id = R.id.progress_bar_step_one;
      AppCompatImageView progressBarStepOne = rootView.findViewById(id);
      if (progressBarStepOne == null) {
        break missingId;
      }

      id = R.id.tv_ciam_confirm_email_body_1;
      AppCompatTextView tvCiamConfirmEmailBody1 = rootView.findViewById(id);
      if (tvCiamConfirmEmailBody1 == null) {
        break missingId;
      }

      id = R.id.tv_ciam_confirm_email_body_2;
      AppCompatTextView tvCiamConfirmEmailBody2 = rootView.findViewById(id);
      if (tvCiamConfirmEmailBody2 == null) {
        break missingId;
      }

      id = R.id.tv_step_one;
      AppCompatTextView tvStepOne = rootView.findViewById(id);
      if (tvStepOne == null) {
        break missingId;
      }

      id = R.id.tv_step_two;
      AppCompatTextView tvStepTwo = rootView.findViewById(id);
      if (tvStepTwo == null) {
        break missingId;
      }

      // The root is cast a second time and passed both as rootView and as clConfirmEmail.
      return new FragmentConfirmEmailScreenBinding((ConstraintLayout) rootView,
          btnCiamConfirmEmailResendEmail, clConfirmEmail, progressBarStepOne,
          tvCiamConfirmEmailBody1, tvCiamConfirmEmailBody2, tvStepOne, tvStepTwo);
    }
    // Turns the stored id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
