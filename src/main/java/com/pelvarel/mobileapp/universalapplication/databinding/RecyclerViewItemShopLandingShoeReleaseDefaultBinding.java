/*
 * Holds typed references to the image and four text views of one shoe-release row, so code that
 * fills the row does not search the view tree again. Both inflate methods end in bind, and callers
 * can also pass an already inflated view to bind directly. bind looks the views up in a fixed
 * order and stops at the first one it cannot find, throwing an exception that names it. Only when
 * every view is found does it call the private constructor, which is the only place any field is
 * assigned.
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
 * Typed references to the views of recycler_view_item_shop_landing_shoe_release_default; no field is null after construction.
 */
public final class RecyclerViewItemShopLandingShoeReleaseDefaultBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object as clRoot, because bind casts the one root
   * view for both parameters.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Filled with the root view itself rather than found by a child lookup, so any change made
   * through clRoot applies to the whole row.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRoot;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvReleaseDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCategory;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPrice;

  private RecyclerViewItemShopLandingShoeReleaseDefaultBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clRoot, @NonNull androidx.appcompat.widget.AppCompatImageView ivImage, @NonNull androidx.appcompat.widget.AppCompatTextView tvReleaseDate, @NonNull androidx.appcompat.widget.AppCompatTextView tvName, @NonNull androidx.appcompat.widget.AppCompatTextView tvCategory, @NonNull androidx.appcompat.widget.AppCompatTextView tvPrice) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivImage = ivImage;
    this.tvReleaseDate = tvReleaseDate;
    this.tvName = tvName;
    this.tvCategory = tvCategory;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemShopLandingShoeReleaseDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The inflater then has no parent to build LayoutParams from, so the
    // root's layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemShopLandingShoeReleaseDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attach set to false, so the parent only supplies LayoutParams, and the
    // view is added by hand afterwards. With attachToParent true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.recycler_view_item_shop_landing_shoe_release_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemShopLandingShoeReleaseDefaultBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id that was looked up last, which is the missing view. For
    // example, if tv_name is absent, tv_category and tv_price are never checked and the message
    // names tv_name.
    int id;
    missingId: {
      // An unchecked cast: a root that is not a ConstraintLayout throws ClassCastException here,
      // before any child lookup runs.
      androidx.constraintlayout.widget.ConstraintLayout clRoot = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
      id = R.id.iv_image;
      androidx.appcompat.widget.AppCompatImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }
      id = R.id.tv_release_date;
      androidx.appcompat.widget.AppCompatTextView tvReleaseDate = rootView.findViewById(id);
      if (tvReleaseDate == null) {
        break missingId;
      }
      id = R.id.tv_name;
      androidx.appcompat.widget.AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_category;
      androidx.appcompat.widget.AppCompatTextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }
      id = R.id.tv_price;
      androidx.appcompat.widget.AppCompatTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }
      return new RecyclerViewItemShopLandingShoeReleaseDefaultBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clRoot, ivImage, tvReleaseDate, tvName, tvCategory, tvPrice);
    }
    // getResourceName turns the int id back into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
