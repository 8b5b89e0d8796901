/*
 * Binds a search section containing a title text view, a button, a nested RecyclerView, a
 * FrameLayout and an included error card. Unlike its sibling bindings, it keeps no public field
 * for the root container; the root is reachable only through getRoot. bind checks the five child
 * ids in order, wraps the included card in an InfoCardErrorBinding, and casts the root only when
 * it builds the result.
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
 * Typed references to the views of recycler_view_item_shop_search; no field is null after construction.
 */
public final class RecyclerViewItemShopSearchBinding implements ViewBinding {
  /**
   * The only reference to the root container; there is no public ConstraintLayout field for it.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvItemShopSearch;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnItemShopSearch;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvItemShopSearch;

  @NonNull
  public final android.widget.FrameLayout itemShopSearchFrameLayoutShimmer;

  /**
   * A nested binding built from the include's root view, not the raw View, so the card's parts are
   * reached through InfoCardErrorBinding.
   */
  @NonNull
  public final InfoCardErrorBinding includeItemShopSearchInfoCardError;

  private RecyclerViewItemShopSearchBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvItemShopSearch, @NonNull androidx.appcompat.widget.AppCompatButton btnItemShopSearch, @NonNull androidx.recyclerview.widget.RecyclerView rvItemShopSearch, @NonNull android.widget.FrameLayout itemShopSearchFrameLayoutShimmer, @NonNull InfoCardErrorBinding includeItemShopSearchInfoCardError) {
    this.rootView = rootView;
    this.tvItemShopSearch = tvItemShopSearch;
    this.btnItemShopSearch = btnItemShopSearch;
    this.rvItemShopSearch = rvItemShopSearch;
    this.itemShopSearchFrameLayoutShimmer = itemShopSearchFrameLayoutShimmer;
    this.includeItemShopSearchInfoCardError = includeItemShopSearchInfoCardError;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemShopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemShopSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Attaching is a separate, optional step and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_view_item_shop_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemShopSearchBinding bind(@NonNull View rootView) {
    // No cast happens before the lookups, so a root that is not a ConstraintLayout passes every
    // check and fails only at the constructor call below.
    int id;
    missingId: {
      id = R.id.tv_item_shop_search;
      androidx.appcompat.widget.AppCompatTextView tvItemShopSearch = rootView.findViewById(id);
      if (tvItemShopSearch == null) {
        break missingId;
      }
      id = R.id.btn_item_shop_search;
      androidx.appcompat.widget.AppCompatButton btnItemShopSearch = rootView.findViewById(id);
      if (btnItemShopSearch == null) {
        break missingId;
      }
      id = R.id.rv_item_shop_search;
      androidx.recyclerview.widget.RecyclerView rvItemShopSearch = rootView.findViewById(id);
      if (rvItemShopSearch == null) {
        break missingId;
      }
      id = R.id.item_shop_search_frame_layout_shimmer;
      android.widget.FrameLayout itemShopSearchFrameLayoutShimmer = rootView.findViewById(id);
      if (itemShopSearchFrameLayoutShimmer == null) {
        break missingId;
      }
      id = R.id.include_item_shop_search_info_card_error;
      // Found as a plain View; its type is not checked because it is only handed on to
      // InfoCardErrorBinding.bind.
      View includeItemShopSearchInfoCardError_v = rootView.findViewById(id);
      if (includeItemShopSearchInfoCardError_v == null) {
        break missingId;
      }
      // Runs only when all five lookups have succeeded. The nested binding is built before this
      // binding's constructor because the constructor needs it.
      InfoCardErrorBinding includeItemShopSearchInfoCardError = InfoCardErrorBinding.bind(includeItemShopSearchInfoCardError_v);
      // The cast happens here. A wrong root type raises ClassCastException at this point, after
      // all the id checks have already succeeded.
      return new RecyclerViewItemShopSearchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvItemShopSearch, btnItemShopSearch, rvItemShopSearch, itemShopSearchFrameLayoutShimmer, includeItemShopSearchInfoCardError);
    }
    // For example, if btn_item_shop_search is missing, the text view was found, but the
    // RecyclerView, the shimmer layout and the error card are never searched, and the message
    // names the button id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
