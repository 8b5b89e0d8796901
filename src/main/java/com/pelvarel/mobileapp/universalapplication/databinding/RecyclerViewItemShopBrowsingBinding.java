/*
 * Binds the continue-browsing row: a RecyclerView of results, a FrameLayout for a shimmer
 * placeholder and an included error card. bind looks up the list, then the placeholder, then the
 * card include, and binds the card through InfoCardErrorBinding before building the holder. Which
 * of the three is shown is left to callers; this class sets no visibility and only holds
 * references.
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
 * Typed references to the views of recycler_view_item_shop_browsing; no field is null after construction.
 */
public final class RecyclerViewItemShopBrowsingBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Only found here; no adapter or layout manager is set, so callers attach them after binding.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvItemShopSearch;

  /**
   * Declared as FrameLayout, so the view under this id must be a FrameLayout or a subclass, else
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final android.widget.FrameLayout itemContinueBrowsingFrameLayoutShimmer;

  /**
   * Nested binding for the included error card; its own views are reached through it.
   */
  @NonNull
  public final InfoCardErrorBinding itemContinueBrowsingInfoCardError;

  private RecyclerViewItemShopBrowsingBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvItemShopSearch, @NonNull android.widget.FrameLayout itemContinueBrowsingFrameLayoutShimmer, @NonNull InfoCardErrorBinding itemContinueBrowsingInfoCardError) {
    this.rootView = rootView;
    this.rvItemShopSearch = rvItemShopSearch;
    this.itemContinueBrowsingFrameLayoutShimmer = itemContinueBrowsingFrameLayoutShimmer;
    this.itemContinueBrowsingInfoCardError = itemContinueBrowsingInfoCardError;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemShopBrowsingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemShopBrowsingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_view_item_shop_browsing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemShopBrowsingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_item_shop_search;
      androidx.recyclerview.widget.RecyclerView rvItemShopSearch = rootView.findViewById(id);
      if (rvItemShopSearch == null) {
        break missingId;
      }
      // Reached only after the list was found, so with both the list and this layout missing the
      // message names rv_item_shop_search.
      id = R.id.item_continue_browsing_frame_layout_shimmer;
      android.widget.FrameLayout itemContinueBrowsingFrameLayoutShimmer = rootView.findViewById(id);
      if (itemContinueBrowsingFrameLayoutShimmer == null) {
        break missingId;
      }
      id = R.id.item_continue_browsing_info_card_error;
      View itemContinueBrowsingInfoCardError_v = rootView.findViewById(id);
      if (itemContinueBrowsingInfoCardError_v == null) {
        break missingId;
      }
      // The card's inner views are bound here; any exception from InfoCardErrorBinding.bind leaves
      // this method before the holder is built.
      InfoCardErrorBinding itemContinueBrowsingInfoCardError = InfoCardErrorBinding.bind(itemContinueBrowsingInfoCardError_v);
      return new RecyclerViewItemShopBrowsingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, rvItemShopSearch, itemContinueBrowsingFrameLayoutShimmer, itemContinueBrowsingInfoCardError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
