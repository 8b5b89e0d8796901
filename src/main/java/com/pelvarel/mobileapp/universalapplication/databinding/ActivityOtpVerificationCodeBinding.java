/*
 * Binds the activity_otp_verification_code layout to typed fields. inflate builds the view tree
 * and delegates to bind, which resolves the content frame and then the included app bar under the
 * root, turns the app bar view into an AppBarBinding, and returns a new instance. A failed lookup
 * ends in a NullPointerException naming that id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityOtpVerificationCodeBinding implements ViewBinding {
  /**
   * Same object that bind stores in clOtpVerificationCode; getRoot hands it out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOtpVerificationCode;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityOtpVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOtpVerificationCode, @NonNull FrameLayout frameLayoutContent,
      @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.clOtpVerificationCode = clOtpVerificationCode;
    this.frameLayoutContent = frameLayoutContent;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attaching, the root is built without parent layout params and left
   * for the caller to place.
   */
  @NonNull
  public static ActivityOtpVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built for the root; attaching is done
    // separately so bind always gets the layout root. A true flag with a null parent cannot be
    // added.
    View root = inflater.inflate(R.layout.activity_otp_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpVerificationCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      ConstraintLayout clOtpVerificationCode = (ConstraintLayout) rootView;

      id = R.id.frame_layout_content;
      FrameLayout frameLayoutContent = rootView.findViewById(id);
      if (frameLayoutContent == null) {
        break missingId;
      }

      // Checked after the content frame, so when both views are missing the error names
      // frame_layout_content.
      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      return new ActivityOtpVerificationCodeBinding((ConstraintLayout) rootView,
          clOtpVerificationCode, frameLayoutContent, binding_includeAppBar);
    }
    // getResourceName gives the full "package:type/entry" name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
