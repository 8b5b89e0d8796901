/*
 * Wraps the view tree of layout_pdp_image, exposing its ConstraintLayout root along with an
 * AppCompatImageView, a LinearLayoutCompat, a ViewPager2, a RecyclerView and two text views.
 * Construction happens only through bind, reached directly or from either inflate overload; bind
 * verifies each of the six descendant ids in declaration order and throws on the first gap. The
 * fields are final, so a binding keeps pointing at the same views for its whole life even if the
 * hierarchy later changes.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * View binding of layout_pdp_image, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Not found by id; it is the root cast to ConstraintLayout, so clPdpImage and rootView are the
   * same object.
   */
  @NonNull
  public final ConstraintLayout clPdpImage;
  @NonNull
  public final AppCompatImageView ivFavorite;
  @NonNull
  public final LinearLayoutCompat pageIndicatorView;
  @NonNull
  public final ViewPager2 productViewPager;
  @NonNull
  public final RecyclerView rvProductColorList;
  @NonNull
  public final AppCompatTextView tvColorsLabel;
  @NonNull
  public final AppCompatTextView tvPdpPill;

  /**
   * Private; the only caller is bind, after all seven arguments have been resolved.
   */
  private LayoutPdpImageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPdpImage, @NonNull AppCompatImageView ivFavorite, @NonNull LinearLayoutCompat pageIndicatorView, @NonNull ViewPager2 productViewPager, @NonNull RecyclerView rvProductColorList, @NonNull AppCompatTextView tvColorsLabel, @NonNull AppCompatTextView tvPdpPill) {
    this.rootView = rootView;
    this.clPdpImage = clPdpImage;
    this.ivFavorite = ivFavorite;
    this.pageIndicatorView = pageIndicatorView;
    this.productViewPager = productViewPager;
    this.rvProductColorList = rvProductColorList;
    this.tvColorsLabel = tvColorsLabel;
    this.tvPdpPill = tvPdpPill;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build layout params for the root from
   * the parent without adding it; the addView below does the adding only when attachToParent is
   * true.
   */
  @NonNull
  public static LayoutPdpImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pdp_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A non-ConstraintLayout root throws ClassCastException before any id lookup.
      ConstraintLayout clPdpImage = (ConstraintLayout) rootView;
      id = R.id.iv_favorite;
      AppCompatImageView ivFavorite = rootView.findViewById(id);
      if (ivFavorite == null) {
        break missingId;
      }
      id = R.id.page_indicator_view;
      LinearLayoutCompat pageIndicatorView = rootView.findViewById(id);
      if (pageIndicatorView == null) {
        break missingId;
      }
      id = R.id.product_view_pager;
      // findViewById searches the root and all its descendants, so product_view_pager may sit at
      // any depth in the layout.
      ViewPager2 productViewPager = rootView.findViewById(id);
      if (productViewPager == null) {
        break missingId;
      }
      id = R.id.rv_product_color_list;
      RecyclerView rvProductColorList = rootView.findViewById(id);
      if (rvProductColorList == null) {
        break missingId;
      }
      id = R.id.tv_colors_label;
      AppCompatTextView tvColorsLabel = rootView.findViewById(id);
      if (tvColorsLabel == null) {
        break missingId;
      }
      id = R.id.tv_pdp_pill;
      AppCompatTextView tvPdpPill = rootView.findViewById(id);
      if (tvPdpPill == null) {
        break missingId;
      }
      return new LayoutPdpImageBinding((ConstraintLayout) rootView, clPdpImage, ivFavorite, pageIndicatorView, productViewPager, rvProductColorList, tvColorsLabel, tvPdpPill);
    }
    // Example: if rv_product_color_list is missing, id equals R.id.rv_product_color_list here and
    // the message reads "Missing required view with ID: " followed by
    // "<package>:id/rv_product_color_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
