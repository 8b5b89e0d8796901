/*
 * Binds a layout whose root is itself the review RecyclerView, so bind does no child lookups: the
 * root is both getRoot() and reviewList.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentProductReviewsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView reviewList;

  private FragmentProductReviewsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView reviewList) {
    this.rootView = rootView;
    this.reviewList = reviewList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new RecyclerView rather than parent.
    // Attaching is done by hand below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductReviewsBinding bind(@NonNull View rootView) {
    // A null view would pass both casts below and be stored, so it is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView reviewList = (RecyclerView) rootView;

    return new FragmentProductReviewsBinding((RecyclerView) rootView, reviewList);
  }
}
