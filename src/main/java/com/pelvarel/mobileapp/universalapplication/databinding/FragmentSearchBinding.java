/*
 * Builds a typed holder for the search screen: fifteen handles plus the CoordinatorLayout root.
 * Most fields are plain views. Three come from included layouts and are stored as their own
 * binding objects, so callers reach the nested views through includeAppBar,
 * includeFilterPillsLayout and includePreferredPickUpStore. Both inflate overloads end in bind.
 * bind returns an instance only after every required view has been found and each nested binding
 * has been built, and it throws otherwise.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.InfoCard;

/**
 * Typed handles to the views of R.layout.fragment_search: search results grid, recent and top searches, filter pills and the preferred store filter.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Handed out by getRoot; because it is declared as a CoordinatorLayout, bind casts the inflated
   * root to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnClearRecent;

  @NonNull
  public final AppCompatCheckBox cbShopPreferredStore;

  @NonNull
  public final ConstraintLayout clBarcode;

  @NonNull
  public final ConstraintLayout clRecentProductSearchItems;

  @NonNull
  public final ConstraintLayout clShopPreferredStore;

  @NonNull
  public final ConstraintLayout clTopSearchSuggestionsItems;

  @NonNull
  public final FrameLayout frameLayoutShimmer;

  /**
   * Holds a binding object, not a view; the views inside the included layout are reached through
   * that object's own fields.
   */
  @NonNull
  public final AppBarBinding includeAppBar;

  @NonNull
  public final LayoutFilterPillsBinding includeFilterPillsLayout;

  @NonNull
  public final LayoutPreferredPickUpStoreBinding includePreferredPickUpStore;

  @NonNull
  public final LinearLayout llRecentProductSearchList;

  @NonNull
  public final LinearLayout llTopSearchList;

  @NonNull
  public final RecyclerView rvShopSearchResult;

  @NonNull
  public final NestedScrollView svSearchResults;

  @NonNull
  public final InfoCard vNoProductSearchResult;

  /**
   * Private; bind is the only caller, and it passes arguments it has already checked for null.
   */
  private FragmentSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnClearRecent,
      @NonNull AppCompatCheckBox cbShopPreferredStore,
      @NonNull ConstraintLayout clBarcode,
      @NonNull ConstraintLayout clRecentProductSearchItems,
      @NonNull ConstraintLayout clShopPreferredStore,
      @NonNull ConstraintLayout clTopSearchSuggestionsItems,
      @NonNull FrameLayout frameLayoutShimmer,
      @NonNull AppBarBinding includeAppBar,
      @NonNull LayoutFilterPillsBinding includeFilterPillsLayout,
      @NonNull LayoutPreferredPickUpStoreBinding includePreferredPickUpStore,
      @NonNull LinearLayout llRecentProductSearchList,
      @NonNull LinearLayout llTopSearchList,
      @NonNull RecyclerView rvShopSearchResult,
      @NonNull NestedScrollView svSearchResults,
      @NonNull InfoCard vNoProductSearchResult) {
    this.rootView = rootView;
    this.btnClearRecent = btnClearRecent;
    this.cbShopPreferredStore = cbShopPreferredStore;
    this.clBarcode = clBarcode;
    this.clRecentProductSearchItems = clRecentProductSearchItems;
    this.clShopPreferredStore = clShopPreferredStore;
    this.clTopSearchSuggestionsItems = clTopSearchSuggestionsItems;
    this.frameLayoutShimmer = frameLayoutShimmer;
    this.includeAppBar = includeAppBar;
    this.includeFilterPillsLayout = includeFilterPillsLayout;
    this.includePreferredPickUpStore = includePreferredPickUpStore;
    this.llRecentProductSearchList = llRecentProductSearchList;
    this.llTopSearchList = llTopSearchList;
    this.rvShopSearchResult = rvShopSearchResult;
    this.svSearchResults = svSearchResults;
    this.vNoProductSearchResult = vNoProductSearchResult;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a non-null parent only lends layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // addView with a single argument puts the root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so both paths give the same binding.
    return bind(root);
  }

  /**
   * Required views are looked up in field order; the first absent one is named in the exception.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.id.btn_clear_recent;
      // findViewById matches rootView itself or any descendant; the generic result is cast at this
      // assignment, so a view with this id but a different type throws ClassCastException rather
      // than breaking.
      AppCompatButton btnClearRecent = rootView.findViewById(id);
      if (btnClearRecent == null) {
        break missingId;
      }

      id = R.id.cb_shop_preferred_store;
      AppCompatCheckBox cbShopPreferredStore = rootView.findViewById(id);
      if (cbShopPreferredStore == null) {
        break missingId;
      }

      id = R.id.cl_barcode;
      ConstraintLayout clBarcode = rootView.findViewById(id);
      if (clBarcode == null) {
        break missingId;
      }

      id = R.id.cl_recent_product_search_items;
      ConstraintLayout clRecentProductSearchItems = rootView.findViewById(id);
      if (clRecentProductSearchItems == null) {
        break missingId;
      }

      id = R.id.cl_shop_preferred_store;
      ConstraintLayout clShopPreferredStore = rootView.findViewById(id);
      if (clShopPreferredStore == null) {
        break missingId;
      }

      id = R.id.cl_top_search_suggestions_items;
      ConstraintLayout clTopSearchSuggestionsItems = rootView.findViewById(id);
      if (clTopSearchSuggestionsItems == null) {
        break missingId;
      }

      id = R.id.frame_layout_shimmer;
      FrameLayout frameLayoutShimmer = rootView.findViewById(id);
      if (frameLayoutShimmer == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      // Fetched as a plain View, because only the included layout's own bind needs its concrete
      // type.
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      // The nested bind runs before any of the later lookups, so an exception it throws surfaces
      // before the views after it in this layout are checked.
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      id = R.id.include_filter_pills_layout;
      View includeFilterPillsLayout = rootView.findViewById(id);
      if (includeFilterPillsLayout == null) {
        break missingId;
      }
      // Same pattern as the app bar: the include's root view is found by id, then wrapped by its
      // own binding class.
      LayoutFilterPillsBinding binding_includeFilterPillsLayout = LayoutFilterPillsBinding.bind(includeFilterPillsLayout);

      id = R.id.include_preferred_pick_up_store;
      View includePreferredPickUpStore = rootView.findViewById(id);
      if (includePreferredPickUpStore == null) {
        break missingId;
      }
      // Third and last nested binding; the lookups after it are plain views again.
      LayoutPreferredPickUpStoreBinding binding_includePreferredPickUpStore = LayoutPreferredPickUpStoreBinding.bind(includePreferredPickUpStore);

      id = R.id.ll_recent_product_search_list;
      LinearLayout llRecentProductSearchList = rootView.findViewById(id);
      if (llRecentProductSearchList == null) {
        break missingId;
      }

      id = R.id.ll_top_search_list;
      LinearLayout llTopSearchList = rootView.findViewById(id);
      if (llTopSearchList == null) {
        break missingId;
      }

      id = R.id.rv_shop_search_result;
      RecyclerView rvShopSearchResult = rootView.findViewById(id);
      if (rvShopSearchResult == null) {
        break missingId;
      }

      id = R.id.sv_search_results;
      NestedScrollView svSearchResults = rootView.findViewById(id);
      if (svSearchResults == null) {
        break missingId;
      }

      id = R.id.v_no_product_search_result;
      InfoCard vNoProductSearchResult = rootView.findViewById(id);
      if (vNoProductSearchResult == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The three nested bindings are passed in place of
      // the raw include views, and the cast throws ClassCastException if the layout root is not a
      // CoordinatorLayout.
      return new FragmentSearchBinding((CoordinatorLayout) rootView, btnClearRecent, cbShopPreferredStore, clBarcode, clRecentProductSearchItems, clShopPreferredStore, clTopSearchSuggestionsItems, frameLayoutShimmer, binding_includeAppBar, binding_includeFilterPillsLayout, binding_includePreferredPickUpStore, llRecentProductSearchList, llTopSearchList, rvShopSearchResult, svSearchResults, vNoProductSearchResult);
    }
    // Example: if cl_barcode is absent, the break at that check leaves id equal to
    // R.id.cl_barcode. getResourceName expands it to a package-qualified id/cl_barcode name for
    // the message, and none of the views after it are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
