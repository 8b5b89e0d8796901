/*
 * Wraps the product title block: a root ConstraintLayout, which doubles as clPdpTitle, plus a
 * share image, a price RelativeLayout and seven text views for title, description, points and
 * prices. The inflate overloads create the tree and defer to bind. bind casts the root, then
 * resolves nine children in a fixed order and throws at the first one missing. Callers read the
 * public fields or getRoot, both fixed at construction.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * View binding of layout_pcore_pdp_title, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPcorePdpTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Refers to the same object as rootView, since bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout clPdpTitle;
  @NonNull
  public final AppCompatImageView imgPdpShare;
  /**
   * This field is typed as a RelativeLayout, so the view carrying rl_product_price must be one.
   * The assignment in bind inserts that cast and throws ClassCastException if the type differs.
   */
  @NonNull
  public final RelativeLayout rlProductPrice;
  @NonNull
  public final AppCompatTextView tvEarnXpoints;
  @NonNull
  public final AppCompatTextView tvProductDescription;
  @NonNull
  public final AppCompatTextView tvProductLowestPrice;
  @NonNull
  public final AppCompatTextView tvProductOriginalPrice;
  @NonNull
  public final AppCompatTextView tvProductPrice;
  @NonNull
  public final AppCompatTextView tvProductTitle;
  @NonNull
  public final AppCompatTextView tvSeePriceInCart;

  private LayoutPcorePdpTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPdpTitle, @NonNull AppCompatImageView imgPdpShare, @NonNull RelativeLayout rlProductPrice, @NonNull AppCompatTextView tvEarnXpoints, @NonNull AppCompatTextView tvProductDescription, @NonNull AppCompatTextView tvProductLowestPrice, @NonNull AppCompatTextView tvProductOriginalPrice, @NonNull AppCompatTextView tvProductPrice, @NonNull AppCompatTextView tvProductTitle, @NonNull AppCompatTextView tvSeePriceInCart) {
    this.rootView = rootView;
    this.clPdpTitle = clPdpTitle;
    this.imgPdpShare = imgPdpShare;
    this.rlProductPrice = rlProductPrice;
    this.tvEarnXpoints = tvEarnXpoints;
    this.tvProductDescription = tvProductDescription;
    this.tvProductLowestPrice = tvProductLowestPrice;
    this.tvProductOriginalPrice = tvProductOriginalPrice;
    this.tvProductPrice = tvProductPrice;
    this.tvProductTitle = tvProductTitle;
    this.tvSeePriceInCart = tvSeePriceInCart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPcorePdpTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPcorePdpTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that only parent's layout params are applied. Adding to parent is
    // done explicitly below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pcore_pdp_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPcorePdpTitleBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in this order: img_pdp_share, rl_product_price, tv_earn_xpoints,
    // tv_product_description, tv_product_lowest_price, tv_product_original_price,
    // tv_product_price, tv_product_title, tv_see_price_in_cart. If tv_product_price and
    // tv_product_title are both missing, only tv_product_price is reported, since the loop of
    // checks ends at the first null.
    missingId: {
      // The root is cast before any lookup. A wrong root type fails here before any missing child
      // is detected.
      ConstraintLayout clPdpTitle = (ConstraintLayout) rootView;
      id = R.id.img_pdp_share;
      AppCompatImageView imgPdpShare = rootView.findViewById(id);
      if (imgPdpShare == null) {
        break missingId;
      }
      id = R.id.rl_product_price;
      RelativeLayout rlProductPrice = rootView.findViewById(id);
      if (rlProductPrice == null) {
        break missingId;
      }
      id = R.id.tv_earn_xpoints;
      AppCompatTextView tvEarnXpoints = rootView.findViewById(id);
      if (tvEarnXpoints == null) {
        break missingId;
      }
      id = R.id.tv_product_description;
      AppCompatTextView tvProductDescription = rootView.findViewById(id);
      if (tvProductDescription == null) {
        break missingId;
      }
      id = R.id.tv_product_lowest_price;
      AppCompatTextView tvProductLowestPrice = rootView.findViewById(id);
      if (tvProductLowestPrice == null) {
        break missingId;
      }
      id = R.id.tv_product_original_price;
      AppCompatTextView tvProductOriginalPrice = rootView.findViewById(id);
      if (tvProductOriginalPrice == null) {
        break missingId;
      }
      id = R.id.tv_product_price;
      AppCompatTextView tvProductPrice = rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }
      id = R.id.tv_product_title;
      AppCompatTextView tvProductTitle = rootView.findViewById(id);
      if (tvProductTitle == null) {
        break missingId;
      }
      id = R.id.tv_see_price_in_cart;
      AppCompatTextView tvSeePriceInCart = rootView.findViewById(id);
      if (tvSeePriceInCart == null) {
        break missingId;
      }
      // All nine lookups returned non-null to get here. The argument order must match the
      // constructor's parameter order, because most parameters share the type AppCompatTextView
      // and a swap would still compile.
      return new LayoutPcorePdpTitleBinding((ConstraintLayout) rootView, clPdpTitle, imgPdpShare, rlProductPrice, tvEarnXpoints, tvProductDescription, tvProductLowestPrice, tvProductOriginalPrice, tvProductPrice, tvProductTitle, tvSeePriceInCart);
    }
    // id still holds the id whose lookup failed, because each one is assigned just before its
    // findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
