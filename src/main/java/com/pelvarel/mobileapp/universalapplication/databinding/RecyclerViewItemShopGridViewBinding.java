/*
 * Binds a shop grid section: a title, a RecyclerView for grid items, a button and an included
 * error card in a ConstraintLayout root. bind resolves the four ids in field order, binds the
 * error card through InfoCardErrorBinding, and only then casts the root and builds the holder.
 * inflate creates the tree and defers to bind.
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
 * Typed references to the views of recycler_view_item_shop_grid_view; no field is null after construction.
 */
public final class RecyclerViewItemShopGridViewBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvItemGridViewTitle;

  /**
   * Only found here; its adapter and layout manager are left for callers to set.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvItemGridView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnGridView;

  /**
   * Same nested binding type as the error card in the continue-browsing row, so one helper taking
   * InfoCardErrorBinding can drive both.
   */
  @NonNull
  public final InfoCardErrorBinding includeItemShopGridViewInfoCardError;

  private RecyclerViewItemShopGridViewBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvItemGridViewTitle, @NonNull androidx.recyclerview.widget.RecyclerView rvItemGridView, @NonNull androidx.appcompat.widget.AppCompatButton btnGridView, @NonNull InfoCardErrorBinding includeItemShopGridViewInfoCardError) {
    this.rootView = rootView;
    this.tvItemGridViewTitle = tvItemGridViewTitle;
    this.rvItemGridView = rvItemGridView;
    this.btnGridView = btnGridView;
    this.includeItemShopGridViewInfoCardError = includeItemShopGridViewInfoCardError;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemShopGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemShopGridViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens once in the branch below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.recycler_view_item_shop_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view of the wrong class under one of the typed ids throws ClassCastException at its
   * assignment rather than the missing-view exception.
   */
  @NonNull
  public static RecyclerViewItemShopGridViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_item_grid_view_title;
      androidx.appcompat.widget.AppCompatTextView tvItemGridViewTitle = rootView.findViewById(id);
      if (tvItemGridViewTitle == null) {
        break missingId;
      }
      id = R.id.rv_item_grid_view;
      androidx.recyclerview.widget.RecyclerView rvItemGridView = rootView.findViewById(id);
      if (rvItemGridView == null) {
        break missingId;
      }
      id = R.id.btn_grid_view;
      androidx.appcompat.widget.AppCompatButton btnGridView = rootView.findViewById(id);
      if (btnGridView == null) {
        break missingId;
      }
      // The error card include is looked up last, so its absence is reported only when title, list
      // and button all exist.
      id = R.id.include_item_shop_grid_view_info_card_error;
      View includeItemShopGridViewInfoCardError_v = rootView.findViewById(id);
      if (includeItemShopGridViewInfoCardError_v == null) {
        break missingId;
      }
      // Runs before the root cast; an exception from the nested bind leaves this method before the
      // holder exists.
      InfoCardErrorBinding includeItemShopGridViewInfoCardError = InfoCardErrorBinding.bind(includeItemShopGridViewInfoCardError_v);
      return new RecyclerViewItemShopGridViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvItemGridViewTitle, rvItemGridView, btnGridView, includeItemShopGridViewInfoCardError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
