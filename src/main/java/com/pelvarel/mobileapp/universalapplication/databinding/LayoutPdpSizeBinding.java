/*
 * Gives typed access to a size section rooted in a ConstraintLayout: a RecyclerView of sizes, two
 * TabLayouts and three text views. inflate only inflates and optionally attaches, then hands the
 * root to bind. bind reuses the root as clPdpSize and finds the six children by id in field order.
 * A missing child stops the search at that id and raises a NullPointerException naming it, so
 * construction happens only after every child is found.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * View binding of layout_pdp_size, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpSizeBinding implements ViewBinding {
  /**
   * Holds the same object as clPdpSize and is what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout clPdpSize;
  @NonNull
  public final RecyclerView rvSizes;
  @NonNull
  public final TabLayout tabLayoutSizeChart;
  @NonNull
  public final TabLayout tlAgeBucket;
  @NonNull
  public final AppCompatTextView tvPdpWidth;
  @NonNull
  public final AppCompatTextView tvProductSize;
  @NonNull
  public final AppCompatTextView tvProductSizeSectionTitle;

  private LayoutPdpSizeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPdpSize, @NonNull RecyclerView rvSizes, @NonNull TabLayout tabLayoutSizeChart, @NonNull TabLayout tlAgeBucket, @NonNull AppCompatTextView tvPdpWidth, @NonNull AppCompatTextView tvProductSize, @NonNull AppCompatTextView tvProductSizeSectionTitle) {
    this.rootView = rootView;
    this.clPdpSize = clPdpSize;
    this.rvSizes = rvSizes;
    this.tabLayoutSizeChart = tabLayoutSizeChart;
    this.tlAgeBucket = tlAgeBucket;
    this.tvPdpWidth = tvPdpWidth;
    this.tvProductSize = tvProductSize;
    this.tvProductSizeSectionTitle = tvProductSizeSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a root that gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attaching, so the manual addView below is the only attach step.
    // That step calls through parent, which must then be non-null.
    View root = inflater.inflate(R.layout.layout_pdp_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpSizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched for, so a layout whose root is another view type
      // throws ClassCastException before any child lookup.
      ConstraintLayout clPdpSize = (ConstraintLayout) rootView;
      // findViewById searches the root and all its descendants, so the match may sit at any depth.
      // A view of a different class under this id fails the assignment with ClassCastException.
      id = R.id.rv_sizes;
      RecyclerView rvSizes = rootView.findViewById(id);
      if (rvSizes == null) {
        break missingId;
      }
      id = R.id.tab_layout_size_chart;
      TabLayout tabLayoutSizeChart = rootView.findViewById(id);
      if (tabLayoutSizeChart == null) {
        break missingId;
      }
      id = R.id.tl_age_bucket;
      TabLayout tlAgeBucket = rootView.findViewById(id);
      if (tlAgeBucket == null) {
        break missingId;
      }
      id = R.id.tv_pdp_width;
      AppCompatTextView tvPdpWidth = rootView.findViewById(id);
      if (tvPdpWidth == null) {
        break missingId;
      }
      id = R.id.tv_product_size;
      AppCompatTextView tvProductSize = rootView.findViewById(id);
      if (tvProductSize == null) {
        break missingId;
      }
      id = R.id.tv_product_size_section_title;
      AppCompatTextView tvProductSizeSectionTitle = rootView.findViewById(id);
      if (tvProductSizeSectionTitle == null) {
        break missingId;
      }
      return new LayoutPdpSizeBinding((ConstraintLayout) rootView, clPdpSize, rvSizes, tabLayoutSizeChart, tlAgeBucket, tvPdpWidth, tvProductSize, tvProductSizeSectionTitle);
    }
    // Only reached by a break, when id holds the failed lookup; for example R.id.tl_age_bucket
    // when the first two children exist but the age tabs do not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
