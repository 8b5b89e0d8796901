/*
 * Binds the app bar layout, rooted at an AppBarLayout, and exposes two nested bindings for the
 * count-down timer and toolbar children. inflate builds the tree from R.layout.app_bar and passes
 * it to bind. bind finds each child view by id and passes it to the matching nested bind method.
 * The AppBarBinding is created only after both nested bindings have been built.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding built by CountDownTimerBinding.bind on the child found by id, not on the app
   * bar root.
   */
  @NonNull
  public final CountDownTimerBinding countDownTimer;

  @NonNull
  public final ToolbarBinding toolbar;

  private AppBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CountDownTimerBinding countDownTimer, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.countDownTimer = countDownTimer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the inflated AppBarLayout is returned. A requested
    // attachment is done afterwards through parent.addView.
    View root = inflater.inflate(R.layout.app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root cast has no id check, so a layout whose root is not an AppBarLayout throws
      // ClassCastException here.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.count_down_timer;
      // Only the presence of the child is checked here. Whatever CountDownTimerBinding.bind
      // requires of that child is checked inside it, and any exception it throws propagates out
      // unchanged.
      View countDownTimer = rootView.findViewById(id);
      if (countDownTimer == null) {
        break missingId;
      }
      CountDownTimerBinding binding_countDownTimer = CountDownTimerBinding.bind(countDownTimer);

      // The toolbar is looked up only after the timer binding succeeds. A layout missing both
      // reports count_down_timer.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new AppBarBinding((AppBarLayout) rootView, appBarLayout, binding_countDownTimer,
          binding_toolbar);
    }
    // This is reached only when one of the two child views is absent, and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
