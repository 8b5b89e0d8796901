/*
 * Binds one upcoming-release row layout to typed fields: an image and five text views for date,
 * time, title, category and price. Either inflate overload creates the view tree and hands it to
 * bind, which resolves each required id and builds the holder; bind can also be called on a tree
 * inflated elsewhere. The fields point at the views in the tree, so changes made through them show
 * in the row.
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
 * Typed references to the views of recycler_view_item_shoe_home_upcoming_release; no field is null after construction.
 */
public final class RecyclerViewItemShoeHomeUpcomingReleaseBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivUpcomingImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvUpcomingDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvUpcomingTime;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvProductTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCategory;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPrice;

  private RecyclerViewItemShoeHomeUpcomingReleaseBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivUpcomingImage, @NonNull androidx.appcompat.widget.AppCompatTextView tvUpcomingDate, @NonNull androidx.appcompat.widget.AppCompatTextView tvUpcomingTime, @NonNull androidx.appcompat.widget.AppCompatTextView tvProductTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvCategory, @NonNull androidx.appcompat.widget.AppCompatTextView tvPrice) {
    this.rootView = rootView;
    this.ivUpcomingImage = ivUpcomingImage;
    this.tvUpcomingDate = tvUpcomingDate;
    this.tvUpcomingTime = tvUpcomingTime;
    this.tvProductTitle = tvProductTitle;
    this.tvCategory = tvCategory;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; the
   * three-argument overload passes one.
   */
  @NonNull
  public static RecyclerViewItemShoeHomeUpcomingReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemShoeHomeUpcomingReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the returned view is the layout's own root and
    // attaching happens at most once, below.
    View root = inflater.inflate(R.layout.recycler_view_item_shoe_home_upcoming_release, parent, false);
    // Needs a non-null parent; with parent null and attachToParent true, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemShoeHomeUpcomingReleaseBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id holding the failed lookup, and the return inside the block is reached
    // only when all six views were found.
    missingId: {
      // Lookups follow field order: with tv_upcoming_time and tv_price both absent, the block
      // exits at tv_upcoming_time and only that name is reported.
      id = R.id.iv_upcoming_image;
      androidx.appcompat.widget.AppCompatImageView ivUpcomingImage = rootView.findViewById(id);
      if (ivUpcomingImage == null) {
        break missingId;
      }
      id = R.id.tv_upcoming_date;
      androidx.appcompat.widget.AppCompatTextView tvUpcomingDate = rootView.findViewById(id);
      if (tvUpcomingDate == null) {
        break missingId;
      }
      id = R.id.tv_upcoming_time;
      androidx.appcompat.widget.AppCompatTextView tvUpcomingTime = rootView.findViewById(id);
      if (tvUpcomingTime == null) {
        break missingId;
      }
      id = R.id.tv_product_title;
      androidx.appcompat.widget.AppCompatTextView tvProductTitle = rootView.findViewById(id);
      if (tvProductTitle == null) {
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
      // The root cast comes after all lookups, so a missing child is reported before a root that
      // is not a ConstraintLayout would throw ClassCastException.
      return new RecyclerViewItemShoeHomeUpcomingReleaseBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivUpcomingImage, tvUpcomingDate, tvUpcomingTime, tvProductTitle, tvCategory, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
