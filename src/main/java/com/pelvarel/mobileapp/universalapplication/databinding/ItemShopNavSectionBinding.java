/*
 * Wraps one item_shop_nav_section view tree, exposing its root ConstraintLayout, an image view and
 * a text view. The inflate overloads create the tree and call bind. bind is the only path to the
 * private constructor, and it calls it after both lookups succeed.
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
 * Typed references to the views of item_shop_nav_section; no field is null after construction.
 */
public final class ItemShopNavSectionBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSectionImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSectionTitle;

  private ItemShopNavSectionBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivSectionImage, @NonNull androidx.appcompat.widget.AppCompatTextView tvSectionTitle) {
    this.rootView = rootView;
    this.ivSectionImage = ivSectionImage;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopNavSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopNavSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the result. A true attachToParent then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_shop_nav_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopNavSectionBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks out with id naming the view not found, and the second lookup is skipped if the
    // first one misses.
    missingId: {
      id = R.id.iv_section_image;
      androidx.appcompat.widget.AppCompatImageView ivSectionImage = rootView.findViewById(id);
      if (ivSectionImage == null) {
        break missingId;
      }
      id = R.id.tv_section_title;
      androidx.appcompat.widget.AppCompatTextView tvSectionTitle = rootView.findViewById(id);
      if (tvSectionTitle == null) {
        break missingId;
      }
      // Fails with a ClassCastException unless the layout root is a ConstraintLayout.
      return new ItemShopNavSectionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivSectionImage, tvSectionTitle);
    }
    // Example: the image view is present but tv_section_title is absent. That gives id
    // R.id.tv_section_title and a message ending in id/tv_section_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
