/*
 * Wraps an inflated waitlisted-result layout, exposing its ConstraintLayout root and no child
 * views. Either inflate overload creates the tree from the layout resource and hands it to bind.
 * Since bind looks up no views, the only way it can fail is a root of the wrong type.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of layout_launch_reservation_result_waitlisted, written from the code that uses them.
 */
public final class LayoutLaunchReservationResultWaitlistedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutLaunchReservationResultWaitlistedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLaunchReservationResultWaitlistedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLaunchReservationResultWaitlistedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters for the root come from parent when it is non-null, but attachment is
    // deferred to the addView call below. That call requires a non-null parent when attachToParent
    // is true. Inflating with no parent leaves the root without parent-derived layout parameters.
    View root = inflater.inflate(R.layout.layout_launch_reservation_result_waitlisted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLaunchReservationResultWaitlistedBinding bind(@NonNull View rootView) {
    // The layout binds no child views; the root is cast rather than checked.
    return new LayoutLaunchReservationResultWaitlistedBinding((ConstraintLayout) rootView);
  }
}
