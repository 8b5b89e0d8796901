/*
 * Binds the fragment_sort_layout layout, a ConstraintLayout root holding one required
 * RecyclerView. inflate builds the tree and bind checks for the RecyclerView by ID, throwing a
 * NullPointerException that names the ID if it is absent. clRoot and getRoot() return the same
 * root object.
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

public final class FragmentSortLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RecyclerView recyclerViewSortFragment;

  private FragmentSortLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull RecyclerView recyclerViewSortFragment) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.recyclerViewSortFragment = recyclerViewSortFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSortLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout parameters. If attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_sort_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed for the root. The cast throws ClassCastException if the layout's root
      // is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // This is the only lookup, so a failure here is the only way to reach the error path, with
      // id holding this ID.
      id = R.id.recycler_view_sort_fragment;
      RecyclerView recyclerViewSortFragment = rootView.findViewById(id);
      if (recyclerViewSortFragment == null) {
        break missingId;
      }

      return new FragmentSortLayoutBinding((ConstraintLayout) rootView, clRoot,
          recyclerViewSortFragment);
    }
    // getResourceName makes the message name the missing ID instead of showing its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
