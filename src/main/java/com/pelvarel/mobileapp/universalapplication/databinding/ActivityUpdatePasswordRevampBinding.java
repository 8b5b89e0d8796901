/*
 * Binds the activity_update_password_revamp layout: its ConstraintLayout root, which is also held
 * as constraintLayoutRootPaymentActivity, a content frame and an included app bar. inflate builds
 * the tree and calls bind. bind finds the two children by id, wraps the app bar view with
 * AppBarBinding.bind and builds the holder. The first absent id stops the binding with a
 * NullPointerException that names it.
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

public final class ActivityUpdatePasswordRevampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView; both are set from casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutRootPaymentActivity;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityUpdatePasswordRevampBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityUpdatePasswordRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePasswordRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the one-argument inflate, parent is null and attachToParent is false, so the tree is
    // returned detached.
    View root = inflater.inflate(R.layout.activity_update_password_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePasswordRevampBinding bind(@NonNull View rootView) {
    // On the first absent view, break out with its id and report it.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type throws ClassCastException
      // even when every child exists.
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
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      return new ActivityUpdatePasswordRevampBinding((ConstraintLayout) rootView,
          constraintLayoutRootPaymentActivity, frameLayoutContent, binding_includeAppBar);
    }
    // If include_app_bar is absent, id was last set to it, so the message names include_app_bar
    // and not frame_layout_content, which was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
