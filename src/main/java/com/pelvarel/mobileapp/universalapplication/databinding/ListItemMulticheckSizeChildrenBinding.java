/*
 * Binds list_item_multicheck_size_children, whose only required child is a FlexboxLayout, to a
 * typed field. The inflate overloads inflate the layout and pass the root to bind, which finds the
 * FlexboxLayout by id and casts the root to ConstraintLayout before building the instance.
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
 * Typed references to the views of list_item_multicheck_size_children; no field is null after construction.
 */
public final class ListItemMulticheckSizeChildrenBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.flexbox.FlexboxLayout fblParent;

  private ListItemMulticheckSizeChildrenBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.flexbox.FlexboxLayout fblParent) {
    this.rootView = rootView;
    this.fblParent = fblParent;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMulticheckSizeChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMulticheckSizeChildrenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself; a non-null parent only lends layout
    // params, and addView below attaches it, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_item_multicheck_size_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMulticheckSizeChildrenBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, id can only ever hold R.id.fbl_parent when the block is left by break.
    missingId: {
      id = R.id.fbl_parent;
      com.google.android.flexbox.FlexboxLayout fblParent = rootView.findViewById(id);
      if (fblParent == null) {
        break missingId;
      }
      // The root is cast only after fbl_parent is found, so a non-ConstraintLayout root throws
      // ClassCastException here, not the missing-view exception.
      return new ListItemMulticheckSizeChildrenBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, fblParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
