/*
 * Binds recycler_view_item_button, in which the root ConstraintLayout is exposed as clBrandFilter
 * and a brand name text and logo image are found by id. The inflate overloads inflate the layout
 * and pass the root to bind, which does the casting and lookups and builds the instance only when
 * both children exist.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Typed references to the views of recycler_view_item_button. */
public final class RecyclerViewItemButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBrandFilter;

  @NonNull
  public final AppCompatTextView tvBrandName;

  @NonNull
  public final AppCompatImageView ivBrandLogo;

  private RecyclerViewItemButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBrandFilter, @NonNull AppCompatTextView tvBrandName, @NonNull AppCompatImageView ivBrandLogo) {
    this.rootView = rootView;
    this.clBrandFilter = clBrandFilter;
    this.tvBrandName = tvBrandName;
    this.ivBrandLogo = ivBrandLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent-derived layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params, and addView
    // below attaches the root, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_view_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clBrandFilter is the root itself, not a lookup, so it needs no id; the cast runs before
      // any search, so a root of another type throws ClassCastException before a missing child
      // could be reported.
      ConstraintLayout clBrandFilter = (ConstraintLayout) rootView;

      id = R.id.tv_brand_name;
      AppCompatTextView tvBrandName = rootView.findViewById(id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.iv_brand_logo;
      AppCompatImageView ivBrandLogo = rootView.findViewById(id);
      if (ivBrandLogo == null) {
        break missingId;
      }

      // rootView and clBrandFilter are the same object, so getRoot() and clBrandFilter always
      // return one view.
      return new RecyclerViewItemButtonBinding((ConstraintLayout) rootView, clBrandFilter, tvBrandName, ivBrandLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
