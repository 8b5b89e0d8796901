/*
 * Holds typed references to the ten child views of the shop_product_item layout and to its root,
 * so the code that fills a tile reads fields instead of searching the tree. Either inflate
 * overload builds the tree and passes its root to bind. bind checks the ten ids one after another
 * and either returns a complete binding or throws, so every field is non-null. The root
 * ConstraintLayout is exposed twice, through getRoot and as clShopProductItem.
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
import com.pelvarel.mobileapp.widgets.RatingStarsView;

/**
 * Typed handles to the views of R.layout.shop_product_item, the product tile of search results and home carousels.
 */
public final class ShopProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView; bind takes it from the root itself rather than finding it
   * by id.
   */
  @NonNull
  public final ConstraintLayout clShopProductItem;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final AppCompatImageView ivProduct;

  /**
   * RatingStarsView is a custom widget from the widgets package. Like the other views, it is found
   * by id and cast by the assignment, so a view with this id but another class fails with
   * ClassCastException.
   */
  @NonNull
  public final RatingStarsView rsvPlpReviewsRatingStars;

  @NonNull
  public final AppCompatTextView tvCurrentPrice;

  @NonNull
  public final AppCompatTextView tvOriginalPrice;

  @NonNull
  public final AppCompatTextView tvPill;

  @NonNull
  public final AppCompatTextView tvPlpReviewsTotalNum;

  @NonNull
  public final AppCompatTextView tvProductSubtitle;

  @NonNull
  public final AppCompatTextView tvProductTitle;

  @NonNull
  public final AppCompatTextView tvSeePriceInCart;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ShopProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShopProductItem,
      @NonNull AppCompatImageView ivFavorite,
      @NonNull AppCompatImageView ivProduct,
      @NonNull RatingStarsView rsvPlpReviewsRatingStars,
      @NonNull AppCompatTextView tvCurrentPrice,
      @NonNull AppCompatTextView tvOriginalPrice,
      @NonNull AppCompatTextView tvPill,
      @NonNull AppCompatTextView tvPlpReviewsTotalNum,
      @NonNull AppCompatTextView tvProductSubtitle,
      @NonNull AppCompatTextView tvProductTitle,
      @NonNull AppCompatTextView tvSeePriceInCart) {
    this.rootView = rootView;
    this.clShopProductItem = clShopProductItem;
    this.ivFavorite = ivFavorite;
    this.ivProduct = ivProduct;
    this.rsvPlpReviewsRatingStars = rsvPlpReviewsRatingStars;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPill = tvPill;
    this.tvPlpReviewsTotalNum = tvPlpReviewsTotalNum;
    this.tvProductSubtitle = tvProductSubtitle;
    this.tvProductTitle = tvProductTitle;
    this.tvSeePriceInCart = tvSeePriceInCart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes produce no layout params, and
    // attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a non-null parent only lends layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views are looked up in field order; the first absent one is named in the exception.
   */
  @NonNull
  public static ShopProductItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // clShopProductItem is the root itself; a root of another type fails with ClassCastException.
      ConstraintLayout clShopProductItem = (ConstraintLayout) rootView;

      // findViewById searches rootView and its descendants and returns the first match, so if an
      // id appears twice in the layout, the first view found is the one bound.
      id = R.id.iv_favorite;
      AppCompatImageView ivFavorite = rootView.findViewById(id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_product;
      AppCompatImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.rsv_plp_reviews_rating_stars;
      RatingStarsView rsvPlpReviewsRatingStars = rootView.findViewById(id);
      if (rsvPlpReviewsRatingStars == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      AppCompatTextView tvCurrentPrice = rootView.findViewById(id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      AppCompatTextView tvOriginalPrice = rootView.findViewById(id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_pill;
      AppCompatTextView tvPill = rootView.findViewById(id);
      if (tvPill == null) {
        break missingId;
      }

      id = R.id.tv_plp_reviews_total_num;
      AppCompatTextView tvPlpReviewsTotalNum = rootView.findViewById(id);
      if (tvPlpReviewsTotalNum == null) {
        break missingId;
      }

      id = R.id.tv_product_subtitle;
      AppCompatTextView tvProductSubtitle = rootView.findViewById(id);
      if (tvProductSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      AppCompatTextView tvProductTitle = rootView.findViewById(id);
      if (tvProductTitle == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means all ten child views were
      // found.
      id = R.id.tv_see_price_in_cart;
      AppCompatTextView tvSeePriceInCart = rootView.findViewById(id);
      if (tvSeePriceInCart == null) {
        break missingId;
      }

      // The same root is passed twice: once as the private rootView behind getRoot and once as the
      // public clShopProductItem.
      return new ShopProductItemBinding((ConstraintLayout) rootView, clShopProductItem, ivFavorite, ivProduct, rsvPlpReviewsRatingStars, tvCurrentPrice, tvOriginalPrice, tvPill, tvPlpReviewsTotalNum, tvProductSubtitle, tvProductTitle, tvSeePriceInCart);
    }
    // Reached only through a break, when id holds the first missing view's id; getResourceName
    // makes it readable, so a missing pill view gives Missing required view with ID:
    // package:id/tv_pill.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
