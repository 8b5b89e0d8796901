/*
 * Inflates or wraps the filter loading shimmer layout and keeps a typed handle to its card view.
 * Both inflate overloads end in bind, which finds the card below the given root, casts that root
 * to FrameLayout and builds the instance. If the card is absent, bind throws NullPointerException
 * naming the missing id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_filter_loading_shimmer; no field is null after construction.
 */
public final class FilterLoadingShimmerBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.cardview.widget.CardView cvShimmerRootCartItem;

  private FilterLoadingShimmerBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.cardview.widget.CardView cvShimmerRootCartItem) {
    this.rootView = rootView;
    this.cvShimmerRootCartItem = cvShimmerRootCartItem;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterLoadingShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterLoadingShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be resolved against it.
    // Attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_filter_loading_shimmer, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterLoadingShimmerBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id holding the lookup that failed, so
    // the message below can name it.
    missingId: {
      id = R.id.cv_shimmer_root_cart_item;
      androidx.cardview.widget.CardView cvShimmerRootCartItem = rootView.findViewById(id);
      if (cvShimmerRootCartItem == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FilterLoadingShimmerBinding((android.widget.FrameLayout) rootView, cvShimmerRootCartItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
