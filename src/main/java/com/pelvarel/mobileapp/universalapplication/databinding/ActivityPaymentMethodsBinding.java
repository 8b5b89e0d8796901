/*
 * Maps the activity_payment_methods layout onto final fields that callers read directly.
 * Construction always goes through bind, reached from either inflate overload or called on an
 * existing root. bind checks the content frame, then the included app bar, wraps the latter in an
 * AppBarBinding, and throws with the resource name of the first id not found.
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

public final class ActivityPaymentMethodsBinding implements ViewBinding {
  /**
   * What getRoot returns; the constructor receives the same root twice, here and as
   * constraintLayoutRootPaymentActivity.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it always equals getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutRootPaymentActivity;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityPaymentMethodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutRootPaymentActivity,
      @NonNull FrameLayout frameLayoutContent, @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.constraintLayoutRootPaymentActivity = constraintLayoutRootPaymentActivity;
    this.frameLayoutContent = frameLayoutContent;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflater returns the layout root instead of the parent; the
    // view is added to the parent by hand only when asked.
    View root = inflater.inflate(R.layout.activity_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      ConstraintLayout constraintLayoutRootPaymentActivity = (ConstraintLayout) rootView;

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
      // Only reached once include_app_bar was found, so the nested binding is never built from
      // null.
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      return new ActivityPaymentMethodsBinding((ConstraintLayout) rootView,
          constraintLayoutRootPaymentActivity, frameLayoutContent, binding_includeAppBar);
    }
    // For example, if only include_app_bar is absent, id was last set to it and the message names
    // ":id/include_app_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
