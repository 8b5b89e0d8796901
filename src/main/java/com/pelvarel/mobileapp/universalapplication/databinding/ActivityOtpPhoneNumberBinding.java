/*
 * Gives typed access to the views of the activity_otp_phone_number layout. Both inflate overloads
 * end in bind, which looks up each required id under the root in a fixed order, wraps the included
 * app bar in an AppBarBinding, and constructs the object only when every lookup succeeds.
 * Otherwise it throws, naming the first id it failed to find.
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

public final class ActivityOtpPhoneNumberBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes this same view as clOtpPhoneNumber too, so both fields refer
   * to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOtpPhoneNumber;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityOtpPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOtpPhoneNumber, @NonNull FrameLayout frameLayoutContent,
      @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.clOtpPhoneNumber = clOtpPhoneNumber;
    this.frameLayoutContent = frameLayoutContent;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * One-argument form: with no parent, the root gets no layout params from a parent and stays
   * detached.
   */
  @NonNull
  public static ActivityOtpPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view itself below, so bind receives the
    // layout's own root, not the parent; passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_otp_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpPhoneNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // No lookup here: a root that is not a ConstraintLayout fails this cast with a
      // ClassCastException before any id is checked.
      ConstraintLayout clOtpPhoneNumber = (ConstraintLayout) rootView;

      id = R.id.frame_layout_content;
      FrameLayout frameLayoutContent = rootView.findViewById(id);
      if (frameLayoutContent == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      return new ActivityOtpPhoneNumberBinding((ConstraintLayout) rootView, clOtpPhoneNumber,
          frameLayoutContent, binding_includeAppBar);
    }
    // id still holds the lookup that returned null. For example, a missing frame_layout_content
    // gives a message ending ":id/frame_layout_content" even if the app bar is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
