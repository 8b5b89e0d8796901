/*
 * Inflates or wraps the browse layout and keeps a typed handle to its single RecyclerView under a
 * ConstraintLayout root. Both inflate overloads end in bind. bind returns an instance when the
 * list is found and otherwise throws NullPointerException naming the missing id.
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
 * Typed references to the views of fragment_browse; no field is null after construction.
 */
public final class FragmentBrowseBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewBrowse;

  private FragmentBrowseBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerViewBrowse) {
    this.rootView = rootView;
    this.recyclerViewBrowse = recyclerViewBrowse;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout parameters. The conditional addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.fragment_browse, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowseBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always leaves id set to recycler_view_browse.
    missingId: {
      id = R.id.recycler_view_browse;
      androidx.recyclerview.widget.RecyclerView recyclerViewBrowse = rootView.findViewById(id);
      if (recyclerViewBrowse == null) {
        break missingId;
      }
      // Casting the root throws ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new FragmentBrowseBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, recyclerViewBrowse);
    }
    // The id is resolved to its resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
