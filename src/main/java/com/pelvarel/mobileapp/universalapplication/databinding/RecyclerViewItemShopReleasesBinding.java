/*
 * Binds a releases section made of a title text view, a button, a nested RecyclerView, a
 * FrameLayout and an included error card, all under a ConstraintLayout root. The root is cast once
 * and used both as the private rootView and as clItemShopReleases. bind checks the five child ids
 * in a fixed order. For the included card it builds a nested InfoCardErrorBinding from the card's
 * root view instead of storing the raw view. A missing id ends the lookups and raises a
 * NullPointerException naming that id.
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
 * Typed references to the views of recycler_view_item_shop_releases; no field is null after construction.
 */
public final class RecyclerViewItemShopReleasesBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * The same object as the private rootView; bind casts the root view for both.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clItemShopReleases;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvItemShopReleases;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnItemShopReleases;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvItemShopReleases;

  @NonNull
  public final android.widget.FrameLayout itemShopReleasesFrameLayoutShimmer;

  /**
   * Stored as a nested binding, not as a View. What it exposes is defined by InfoCardErrorBinding.
   */
  @NonNull
  public final InfoCardErrorBinding includeItemShopReleasesInfoCardError;

  private RecyclerViewItemShopReleasesBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clItemShopReleases, @NonNull androidx.appcompat.widget.AppCompatTextView tvItemShopReleases, @NonNull androidx.appcompat.widget.AppCompatButton btnItemShopReleases, @NonNull androidx.recyclerview.widget.RecyclerView rvItemShopReleases, @NonNull android.widget.FrameLayout itemShopReleasesFrameLayoutShimmer, @NonNull InfoCardErrorBinding includeItemShopReleasesInfoCardError) {
    this.rootView = rootView;
    this.clItemShopReleases = clItemShopReleases;
    this.tvItemShopReleases = tvItemShopReleases;
    this.btnItemShopReleases = btnItemShopReleases;
    this.rvItemShopReleases = rvItemShopReleases;
    this.itemShopReleasesFrameLayoutShimmer = itemShopReleasesFrameLayoutShimmer;
    this.includeItemShopReleasesInfoCardError = includeItemShopReleasesInfoCardError;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemShopReleasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemShopReleasesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams during inflation. Attachment happens separately, and
    // only when attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_item_shop_releases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemShopReleasesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // An unchecked cast that runs before any child lookup. A root of another type throws
      // ClassCastException rather than the missing-view exception.
      androidx.constraintlayout.widget.ConstraintLayout clItemShopReleases = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
      id = R.id.tv_item_shop_releases;
      androidx.appcompat.widget.AppCompatTextView tvItemShopReleases = rootView.findViewById(id);
      if (tvItemShopReleases == null) {
        break missingId;
      }
      id = R.id.btn_item_shop_releases;
      androidx.appcompat.widget.AppCompatButton btnItemShopReleases = rootView.findViewById(id);
      if (btnItemShopReleases == null) {
        break missingId;
      }
      id = R.id.rv_item_shop_releases;
      androidx.recyclerview.widget.RecyclerView rvItemShopReleases = rootView.findViewById(id);
      if (rvItemShopReleases == null) {
        break missingId;
      }
      id = R.id.item_shop_releases_frame_layout_shimmer;
      android.widget.FrameLayout itemShopReleasesFrameLayoutShimmer = rootView.findViewById(id);
      if (itemShopReleasesFrameLayoutShimmer == null) {
        break missingId;
      }
      id = R.id.include_item_shop_releases_info_card_error;
      // Looked up as a plain View because only its presence is checked here. Its contents are
      // bound in the next step.
      View includeItemShopReleasesInfoCardError_v = rootView.findViewById(id);
      if (includeItemShopReleasesInfoCardError_v == null) {
        break missingId;
      }
      // Runs only after all five lookups have succeeded, so the nested binding is built from a
      // view that is known to be non-null.
      InfoCardErrorBinding includeItemShopReleasesInfoCardError = InfoCardErrorBinding.bind(includeItemShopReleasesInfoCardError_v);
      return new RecyclerViewItemShopReleasesBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clItemShopReleases, tvItemShopReleases, btnItemShopReleases, rvItemShopReleases, itemShopReleasesFrameLayoutShimmer, includeItemShopReleasesInfoCardError);
    }
    // id names the first absent view in check order. For example, if rv_item_shop_releases is
    // missing, the shimmer layout and the error card are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
