/*
 * Binds recycler_view_item_browse to typed fields for a CardView, an icon image and a name text
 * view. The inflate overloads inflate the layout and pass the root to bind; bind searches the root
 * and its descendants for each child by id and builds the instance only when all three are found.
 * The root itself is kept as a ConstraintLayout and returned by getRoot, while the three children
 * are public final fields set once by the private constructor.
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
 * Typed references to the views of recycler_view_item_browse; no field is null after construction.
 */
public final class RecyclerViewItemBrowseBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.cardview.widget.CardView rvBrowseCardView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView rvBrowseIconImageView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView rvBrowseNameTextView;

  private RecyclerViewItemBrowseBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.cardview.widget.CardView rvBrowseCardView, @NonNull androidx.appcompat.widget.AppCompatImageView rvBrowseIconImageView, @NonNull androidx.appcompat.widget.AppCompatTextView rvBrowseNameTextView) {
    this.rootView = rootView;
    this.rvBrowseCardView = rvBrowseCardView;
    this.rvBrowseIconImageView = rvBrowseIconImageView;
    this.rvBrowseNameTextView = rvBrowseNameTextView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemBrowseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params here because the inflater is told not to attach;
    // attaching is left to addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_view_item_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemBrowseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run card, icon, then name, and each first stores its id; the first null breaks out
    // with that id, e.g. a missing rv_browse_icon_image_view skips the name lookup.
    missingId: {
      id = R.id.rv_browse_card_view;
      androidx.cardview.widget.CardView rvBrowseCardView = rootView.findViewById(id);
      if (rvBrowseCardView == null) {
        break missingId;
      }
      id = R.id.rv_browse_icon_image_view;
      androidx.appcompat.widget.AppCompatImageView rvBrowseIconImageView = rootView.findViewById(id);
      if (rvBrowseIconImageView == null) {
        break missingId;
      }
      id = R.id.rv_browse_name_text_view;
      androidx.appcompat.widget.AppCompatTextView rvBrowseNameTextView = rootView.findViewById(id);
      if (rvBrowseNameTextView == null) {
        break missingId;
      }
      // The root is cast only after all three views are found, so a root of another type fails
      // here with ClassCastException.
      return new RecyclerViewItemBrowseBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, rvBrowseCardView, rvBrowseIconImageView, rvBrowseNameTextView);
    }
    // The numeric id is resolved to its package:id/entry name so the exception identifies the
    // missing view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
