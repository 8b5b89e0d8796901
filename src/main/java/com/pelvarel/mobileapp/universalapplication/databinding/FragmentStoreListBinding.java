/*
 * Turns the fragment_store_list layout into one object with typed view fields. Either inflate
 * overload builds the tree and passes its root to bind. bind casts the root to FrameLayout, finds
 * the RecyclerView below it, and either returns a binding or throws naming the id it could not
 * find.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Holds the views of fragment_store_list: the list of store search results.
 */
public final class FragmentStoreListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flStoreListRoot;

  @NonNull
  public final RecyclerView recyclerViewStoreList;

  private FragmentStoreListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flStoreListRoot, @NonNull RecyclerView recyclerViewStoreList) {
    this.rootView = rootView;
    this.flStoreListRoot = flStoreListRoot;
    this.recyclerViewStoreList = recyclerViewStoreList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the inflated root, which bind needs; the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_store_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreListBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found is named in the exception below.
    missingId: {
      // A root that is not a FrameLayout fails with ClassCastException here, before any id lookup.
      FrameLayout flStoreListRoot = (FrameLayout) rootView;

      id = R.id.recycler_view_store_list;
      RecyclerView recyclerViewStoreList = rootView.findViewById(R.id.recycler_view_store_list);
      if (recyclerViewStoreList == null) {
        break missingId;
      }

      return new FragmentStoreListBinding((FrameLayout) rootView, flStoreListRoot, recyclerViewStoreList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
