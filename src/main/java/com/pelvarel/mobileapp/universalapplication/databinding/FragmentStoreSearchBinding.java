/*
 * Binds the views of the fragment_store_search layout to typed, non-null fields so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate methods, both of which end in bind, or passes an already inflated root straight to bind.
 * bind looks up each required child by resource id in a fixed order and hands them all to the
 * private constructor, so a binding exists only once every view was found. The root must be a
 * ConstraintLayout, and it is exposed both through getRoot and through one of the public fields.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The constructor is private, so instances come only from bind. A binding holds view references
 * and no other state.
 */
public final class FragmentStoreSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarStoreSearch;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatButton btnDoneStore;

  @NonNull
  public final ConstraintLayout clSelectStores;

  @NonNull
  public final CoordinatorLayout coordLayoutStoreSearchBody;

  /**
   * This field is not filled by a child lookup. bind assigns the root view itself here, so this
   * field and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout coordinatorLayoutRootSearch;

  @NonNull
  public final AppCompatEditText etStoreSearch;

  @NonNull
  public final FloatingActionButton fabStoreSearch;

  @NonNull
  public final FrameLayout flBottomSheet;

  @NonNull
  public final FrameLayout flMainFragmentContent;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final LinearLayoutCompat llSaveButton;

  @NonNull
  public final ProgressBar pbStoreSearch;

  @NonNull
  public final RelativeLayout rlStoreSearchField;

  @NonNull
  public final Toolbar toolbarStoreSearch;

  @NonNull
  public final AppCompatTextView tvSelectStoresInfo;

  @NonNull
  public final AppCompatTextView tvSelectStoresValue;

  /**
   * Stores each view as passed without checking it. bind has already rejected every null before
   * calling this.
   */
  private FragmentStoreSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarStoreSearch, @NonNull AppCompatImageButton btnClose,
      @NonNull AppCompatButton btnDoneStore, @NonNull ConstraintLayout clSelectStores,
      @NonNull CoordinatorLayout coordLayoutStoreSearchBody,
      @NonNull ConstraintLayout coordinatorLayoutRootSearch,
      @NonNull AppCompatEditText etStoreSearch, @NonNull FloatingActionButton fabStoreSearch,
      @NonNull FrameLayout flBottomSheet, @NonNull FrameLayout flMainFragmentContent,
      @NonNull AppCompatImageView ivSearch, @NonNull LinearLayoutCompat llSaveButton,
      @NonNull ProgressBar pbStoreSearch, @NonNull RelativeLayout rlStoreSearchField,
      @NonNull Toolbar toolbarStoreSearch, @NonNull AppCompatTextView tvSelectStoresInfo,
      @NonNull AppCompatTextView tvSelectStoresValue) {
    this.rootView = rootView;
    this.appBarStoreSearch = appBarStoreSearch;
    this.btnClose = btnClose;
    this.btnDoneStore = btnDoneStore;
    this.clSelectStores = clSelectStores;
    this.coordLayoutStoreSearchBody = coordLayoutStoreSearchBody;
    this.coordinatorLayoutRootSearch = coordinatorLayoutRootSearch;
    this.etStoreSearch = etStoreSearch;
    this.fabStoreSearch = fabStoreSearch;
    this.flBottomSheet = flBottomSheet;
    this.flMainFragmentContent = flMainFragmentContent;
    this.ivSearch = ivSearch;
    this.llSaveButton = llSaveButton;
    this.pbStoreSearch = pbStoreSearch;
    this.rlStoreSearchField = rlStoreSearchField;
    this.toolbarStoreSearch = toolbarStoreSearch;
    this.tvSelectStoresInfo = tvSelectStoresInfo;
    this.tvSelectStoresValue = tvSelectStoresValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attachToParent is true, so inflate returns the
    // layout root rather than parent. A non-null parent still supplies layout params for that
    // root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_store_search, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is invoked on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreSearchBinding bind(@NonNull View rootView) {
    // Holds the resource id currently being looked up, so the failure path after the block can
    // name it.
    int id;
    // Any break here skips the return and falls through to the throw below. For example, if
    // btn_close is absent, id equals R.id.btn_close when the break runs, so the message names that
    // id. Lookups stop at the first miss, so only one missing id is reported even when several are
    // absent.
    missingId: {
      id = R.id.app_bar_store_search;
      AppBarLayout appBarStoreSearch = rootView.findViewById(R.id.app_bar_store_search);
      if (appBarStoreSearch == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageButton btnClose = rootView.findViewById(R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_done_store;
      AppCompatButton btnDoneStore = rootView.findViewById(R.id.btn_done_store);
      if (btnDoneStore == null) {
        break missingId;
      }

      id = R.id.cl_select_stores;
      ConstraintLayout clSelectStores = rootView.findViewById(R.id.cl_select_stores);
      if (clSelectStores == null) {
        break missingId;
      }

      id = R.id.coord_layout_store_search_body;
      CoordinatorLayout coordLayoutStoreSearchBody = rootView.findViewById(R.id.coord_layout_store_search_body);
      if (coordLayoutStoreSearchBody == null) {
        break missingId;
      }

      // No lookup happens for the root. This cast throws ClassCastException if the layout root is
      // not a ConstraintLayout, and id is not updated, so that failure never produces the
      // missing-id message.
      ConstraintLayout coordinatorLayoutRootSearch = (ConstraintLayout) rootView;

      id = R.id.et_store_search;
      AppCompatEditText etStoreSearch = rootView.findViewById(R.id.et_store_search);
      if (etStoreSearch == null) {
        break missingId;
      }

      id = R.id.fab_store_search;
      FloatingActionButton fabStoreSearch = rootView.findViewById(R.id.fab_store_search);
      if (fabStoreSearch == null) {
        break missingId;
      }

      id = R.id.fl_bottom_sheet;
      FrameLayout flBottomSheet = rootView.findViewById(R.id.fl_bottom_sheet);
      if (flBottomSheet == null) {
        break missingId;
      }

      id = R.id.fl_main_fragment_content;
      FrameLayout flMainFragmentContent = rootView.findViewById(R.id.fl_main_fragment_content);
      if (flMainFragmentContent == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = rootView.findViewById(R.id.iv_search);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_save_button;
      LinearLayoutCompat llSaveButton = rootView.findViewById(R.id.ll_save_button);
      if (llSaveButton == null) {
        break missingId;
      }

      id = R.id.pb_store_search;
      ProgressBar pbStoreSearch = rootView.findViewById(R.id.pb_store_search);
      if (pbStoreSearch == null) {
        break missingId;
      }

      id = R.id.rl_store_search_field;
      RelativeLayout rlStoreSearchField = rootView.findViewById(R.id.rl_store_search_field);
      if (rlStoreSearchField == null) {
        break missingId;
      }

      id = R.id.toolbar_store_search;
      Toolbar toolbarStoreSearch = rootView.findViewById(R.id.toolbar_store_search);
      if (toolbarStoreSearch == null) {
        break missingId;
      }

      id = R.id.tv_select_stores_info;
      AppCompatTextView tvSelectStoresInfo = rootView.findViewById(R.id.tv_select_stores_info);
      if (tvSelectStoresInfo == null) {
        break missingId;
      }

      id = R.id.tv_select_stores_value;
      AppCompatTextView tvSelectStoresValue = rootView.findViewById(R.id.tv_select_stores_value);
      if (tvSelectStoresValue == null) {
        break missingId;
      }

      // Reached only after all sixteen child lookups succeeded. The root is passed twice, once as
      // rootView and once as coordinatorLayoutRootSearch.
      return new FragmentStoreSearchBinding((ConstraintLayout) rootView, appBarStoreSearch,
          btnClose, btnDoneStore, clSelectStores, coordLayoutStoreSearchBody,
          coordinatorLayoutRootSearch, etStoreSearch, fabStoreSearch, flBottomSheet,
          flMainFragmentContent, ivSearch, llSaveButton, pbStoreSearch, rlStoreSearchField,
          toolbarStoreSearch, tvSelectStoresInfo, tvSelectStoresValue);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, in the
    // package:type/entry form, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException. Callers going through inflate see the
    // same exception propagate, after the inflated and possibly attached root is already built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
