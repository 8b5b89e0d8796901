/*
 * Connects the fragment_select_wish_list layout to final typed fields so callers use its views
 * directly. inflate creates the hierarchy, attaches it to a parent only on request, and hands the
 * root to bind; bind works equally on a view inflated elsewhere. Each required view is found by
 * ID, and the first one absent stops binding with a NullPointerException naming it. The root has
 * to be a NestedScrollView and is reachable through both getRoot and nsvWishListRoot.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSelectWishListBinding implements ViewBinding {
  /**
   * Also stored as nsvWishListRoot; both hold the view that was passed to bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final ConstraintLayout clSubmitWishList;

  @NonNull
  public final MaterialCardView cvAddNewWishList;

  @NonNull
  public final View divider;

  @NonNull
  public final NestedScrollView nsvWishListRoot;

  @NonNull
  public final RecyclerView rvWishList;

  @NonNull
  public final AppCompatTextView tvAddWishList;

  @NonNull
  public final AppCompatTextView tvSubmitWishListTitle;

  private FragmentSelectWishListBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull ConstraintLayout clSubmitWishList,
      @NonNull MaterialCardView cvAddNewWishList, @NonNull View divider,
      @NonNull NestedScrollView nsvWishListRoot, @NonNull RecyclerView rvWishList,
      @NonNull AppCompatTextView tvAddWishList, @NonNull AppCompatTextView tvSubmitWishListTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clSubmitWishList = clSubmitWishList;
    this.cvAddNewWishList = cvAddNewWishList;
    this.divider = divider;
    this.nsvWishListRoot = nsvWishListRoot;
    this.rvWishList = rvWishList;
    this.tvAddWishList = tvAddWishList;
    this.tvSubmitWishListTitle = tvSubmitWishListTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectWishListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectWishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind expects; the parent, when given,
    // only shapes layout params.
    View root = inflater.inflate(R.layout.fragment_select_wish_list, parent, false);
    // Requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectWishListBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the error path can name it.
    int id;
    // Leaving this block early is the only way to reach the throw below.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = (AppCompatImageButton) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cl_submit_wish_list;
      ConstraintLayout clSubmitWishList = (ConstraintLayout) rootView.findViewById(id);
      if (clSubmitWishList == null) {
        break missingId;
      }

      id = R.id.cv_add_new_wish_list;
      MaterialCardView cvAddNewWishList = (MaterialCardView) rootView.findViewById(id);
      if (cvAddNewWishList == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // No lookup: bind casts the root itself, so passing any other root type throws
      // ClassCastException.
      NestedScrollView nsvWishListRoot = (NestedScrollView) rootView;

      id = R.id.rv_wish_list;
      RecyclerView rvWishList = (RecyclerView) rootView.findViewById(id);
      if (rvWishList == null) {
        break missingId;
      }

      id = R.id.tv_add_wish_list;
      AppCompatTextView tvAddWishList = (AppCompatTextView) rootView.findViewById(id);
      if (tvAddWishList == null) {
        break missingId;
      }

      id = R.id.tv_submit_wish_list_title;
      AppCompatTextView tvSubmitWishListTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvSubmitWishListTitle == null) {
        break missingId;
      }

      return new FragmentSelectWishListBinding((NestedScrollView) rootView, btnClose,
          clSubmitWishList, cvAddNewWishList, divider, nsvWishListRoot, rvWishList, tvAddWishList,
          tvSubmitWishListTitle);
    }
    // If rv_wish_list is the first missing view, id equals R.id.rv_wish_list here, and the message
    // ends with its resource name, id/rv_wish_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
