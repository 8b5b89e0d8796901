/*
 * Provides the card_view_loading_shimmer_item layout as a binding that holds only its
 * ConstraintLayout root. inflate creates the view tree and bind wraps it. With no child ids to
 * look up, bind cannot throw the missing-view NullPointerException, only a ClassCastException for
 * a root of another type.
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

/** Typed references to the views of card_view_loading_shimmer_item. */
public final class CardViewLoadingShimmerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CardViewLoadingShimmerItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewLoadingShimmerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and stays detached until
    // a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewLoadingShimmerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_view_loading_shimmer_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewLoadingShimmerItemBinding bind(@NonNull View rootView) {
    // The cast is the only check made on the passed view.
    return new CardViewLoadingShimmerItemBinding((ConstraintLayout) rootView);
  }
}
