/*
 * Wraps an inflated purchased-result layout, exposing only its root, since no child view is held.
 * The inflate overloads build the tree from the layout resource and then call bind. bind performs
 * no lookups, so it cannot fail with a missing-view error, and it fails only if the root is not a
 * ConstraintLayout.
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
 * Handles to the views of layout_launch_reservation_result_purchased, written from the code that uses them.
 */
public final class LayoutLaunchReservationResultPurchasedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutLaunchReservationResultPurchasedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLaunchReservationResultPurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLaunchReservationResultPurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout parameters from parent when one is supplied, but it is not attached
    // here. Attaching happens below through addView, which needs parent to be non-null whenever
    // attachToParent is true. With a null parent and false, the root is returned unattached and
    // its layout parameters are left for the caller to set.
    View root = inflater.inflate(R.layout.layout_launch_reservation_result_purchased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLaunchReservationResultPurchasedBinding bind(@NonNull View rootView) {
    // The layout binds no child views; the root is cast rather than checked.
    return new LayoutLaunchReservationResultPurchasedBinding((ConstraintLayout) rootView);
  }
}
