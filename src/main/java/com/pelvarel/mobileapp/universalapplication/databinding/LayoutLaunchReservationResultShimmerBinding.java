/*
 * Wraps an inflated shimmer placeholder whose root is a FrameLayout and keeps a reference to the
 * CardView inside it. The inflate overloads build the tree from the layout resource and then pass
 * the root to bind. bind finds the card by ID before calling the private constructor, so the card
 * field is non-null in every instance. Callers that already hold such a tree can call bind on it
 * directly.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of layout_launch_reservation_result_shimmer, written from the code that uses them.
 */
public final class LayoutLaunchReservationResultShimmerBinding implements ViewBinding {
  /**
   * Unlike the result layouts, this root is typed as FrameLayout, and getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvShimmerRootCartItem;

  private LayoutLaunchReservationResultShimmerBinding(@NonNull FrameLayout rootView, @NonNull CardView cvShimmerRootCartItem) {
    this.rootView = rootView;
    this.cvShimmerRootCartItem = cvShimmerRootCartItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLaunchReservationResultShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLaunchReservationResultShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only contributes layout parameters, and the branch below
    // performs the attach. That branch requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_launch_reservation_result_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLaunchReservationResultShimmerBinding bind(@NonNull View rootView) {
    int id;
    // A missing card breaks out with id still set to R.id.cv_shimmer_root_cart_item, so the
    // exception names that resource.
    missingId: {
      id = R.id.cv_shimmer_root_cart_item;
      CardView cvShimmerRootCartItem = rootView.findViewById(id);
      if (cvShimmerRootCartItem == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, and a different root type throws
      // ClassCastException.
      return new LayoutLaunchReservationResultShimmerBinding((FrameLayout) rootView, cvShimmerRootCartItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
