/*
 * Binds the layout_upcoming_product_info layout to typed fields for three text views and a share
 * image. The inflate overloads only inflate the layout and optionally attach it; all view lookup
 * happens in bind, which searches the root and its descendants by id in a fixed order. Fields are
 * final and assigned once by the private constructor, so callers read them directly and never see
 * a partly built binding.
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

/** Typed references to the views of layout_upcoming_product_info. */
public final class LayoutUpcomingProductInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvProductTitle;

  @NonNull
  public final AppCompatTextView tvProductDescription;

  @NonNull
  public final AppCompatTextView tvProductPrice;

  @NonNull
  public final AppCompatImageView imgPdpShare;

  private LayoutUpcomingProductInfoBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvProductTitle, @NonNull AppCompatTextView tvProductDescription, @NonNull AppCompatTextView tvProductPrice, @NonNull AppCompatImageView imgPdpShare) {
    this.rootView = rootView;
    this.tvProductTitle = tvProductTitle;
    this.tvProductDescription = tvProductDescription;
    this.tvProductPrice = tvProductPrice;
    this.imgPdpShare = imgPdpShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpcomingProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpcomingProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent fixed at false lets a non-null parent lend layout params
    // without adding the view; attaching is done by addView below, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_upcoming_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpcomingProductInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title, description, price, then share image; the first null breaks out with its
    // id in id and skips the rest, e.g. a missing tv_product_price means img_pdp_share is never
    // searched.
    missingId: {
      id = R.id.tv_product_title;
      AppCompatTextView tvProductTitle = rootView.findViewById(id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.tv_product_description;
      AppCompatTextView tvProductDescription = rootView.findViewById(id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      AppCompatTextView tvProductPrice = rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.img_pdp_share;
      AppCompatImageView imgPdpShare = rootView.findViewById(id);
      if (imgPdpShare == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all four views are found, so a root of
      // another type throws ClassCastException here.
      return new LayoutUpcomingProductInfoBinding((ConstraintLayout) rootView, tvProductTitle, tvProductDescription, tvProductPrice, imgPdpShare);
    }
    // The numeric id is resolved to its resource name, of the form package:id/entry, so the
    // exception reads like the id written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
