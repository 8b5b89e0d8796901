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
import com.google.android.material.chip.ChipGroup;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed handles to the views of R.layout.layout_filter_pills: result count, filter button and the chips of applied filters.
 */
public final class LayoutFilterPillsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup filterChipGroup;

  @NonNull
  public final AppCompatImageView ivBtnFilter;

  @NonNull
  public final ConstraintLayout rootPillsLayout;

  @NonNull
  public final AppCompatTextView tvFilterResults;

  private LayoutFilterPillsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup filterChipGroup,
      @NonNull AppCompatImageView ivBtnFilter,
      @NonNull ConstraintLayout rootPillsLayout,
      @NonNull AppCompatTextView tvFilterResults) {
    this.rootView = rootView;
    this.filterChipGroup = filterChipGroup;
    this.ivBtnFilter = ivBtnFilter;
    this.rootPillsLayout = rootPillsLayout;
    this.tvFilterResults = tvFilterResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterPillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterPillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a non-null parent only lends layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_filter_pills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views are looked up in field order; the first absent one is named in the exception.
   */
  @NonNull
  public static LayoutFilterPillsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.id.filter_chip_group;
      ChipGroup filterChipGroup = rootView.findViewById(id);
      if (filterChipGroup == null) {
        break missingId;
      }

      id = R.id.iv_btn_filter;
      AppCompatImageView ivBtnFilter = rootView.findViewById(id);
      if (ivBtnFilter == null) {
        break missingId;
      }

      // rootPillsLayout is the root itself; a root of another type fails with ClassCastException.
      ConstraintLayout rootPillsLayout = (ConstraintLayout) rootView;

      id = R.id.tv_filter_results;
      AppCompatTextView tvFilterResults = rootView.findViewById(id);
      if (tvFilterResults == null) {
        break missingId;
      }

      return new LayoutFilterPillsBinding((ConstraintLayout) rootView, filterChipGroup, ivBtnFilter, rootPillsLayout, tvFilterResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
