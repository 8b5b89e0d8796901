/*
 * Wraps the order-history layout, a ConstraintLayout root holding a RecyclerView and an included
 * sub-layout, in an object whose final fields give typed access to those views. Both inflate
 * overloads end in bind, which looks each required view up under the root, wraps the included one
 * in its own binding class and only then calls the private constructor, so every returned instance
 * has all fields set. An absent view ends in a NullPointerException that names it.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of fragment_my_order_history (the order list and the empty-history view), written from MyOrderHistoryFragment.
 */
public final class FragmentMyOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewEmptyOrderHistoryBinding includeEmptyOrderHistory;

  @NonNull
  public final RecyclerView rvMyOrderHistory;

  private FragmentMyOrderHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ViewEmptyOrderHistoryBinding includeEmptyOrderHistory, @NonNull RecyclerView rvMyOrderHistory) {
    this.rootView = rootView;
    this.includeEmptyOrderHistory = includeEmptyOrderHistory;
    this.rvMyOrderHistory = rvMyOrderHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a non-null parent only lends layout params; when attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyOrderHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include_empty_order_history;
      View includeEmptyOrderHistory = rootView.findViewById(id);
      if (includeEmptyOrderHistory == null) {
        break missingId;
      }
      // An exception from the included layout's bind escapes here, before rv_my_order_history is
      // searched for.
      ViewEmptyOrderHistoryBinding binding_includeEmptyOrderHistory = ViewEmptyOrderHistoryBinding.bind(includeEmptyOrderHistory);

      id = R.id.rv_my_order_history;
      RecyclerView rvMyOrderHistory = rootView.findViewById(id);
      if (rvMyOrderHistory == null) {
        break missingId;
      }

      return new FragmentMyOrderHistoryBinding((ConstraintLayout) rootView, binding_includeEmptyOrderHistory, rvMyOrderHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
