/*
 * Binds the shop landing layout, rooted in a ConstraintLayout, to typed fields for its app bar,
 * message container, shimmer frame, error card and home list. Four included layouts, an app bar, a
 * loading shimmer card, a policy update sheet and a search bar, are exposed as their own bindings.
 * Each is built by passing the include's root view to that binding's bind. Both inflate overloads
 * end in bind, which resolves every id in a fixed order and throws at the first absent one, so no
 * partially bound instance is ever returned. The root view doubles as clShopLanding.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.InfoCard;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentShopLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clShopLanding;

  /**
   * Typed as LinearLayout, so the view found at its id must be a LinearLayout or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout frameLayoutMessageContainer;

  @NonNull
  public final FrameLayout frameLayoutShimmer;

  @NonNull
  public final AppBarBinding includeAppBar;

  /**
   * Nested binding for the included shimmer card, giving typed access to that layout's children.
   */
  @NonNull
  public final CardViewLoadingShimmerItemBinding includeCardViewLoadingShimmerItem;

  @NonNull
  public final LayoutPolicyUpdateSheetBinding includePolicyUpdateSheet;

  @NonNull
  public final LayoutSearchBarBinding includeSearchBar;

  @NonNull
  public final InfoCard infoCardError;

  @NonNull
  public final RecyclerView rvHome;

  /**
   * Private constructor: bind is the only caller, so each argument has already passed its null
   * check.
   */
  private FragmentShopLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clShopLanding,
      @NonNull LinearLayout frameLayoutMessageContainer, @NonNull FrameLayout frameLayoutShimmer,
      @NonNull AppBarBinding includeAppBar,
      @NonNull CardViewLoadingShimmerItemBinding includeCardViewLoadingShimmerItem,
      @NonNull LayoutPolicyUpdateSheetBinding includePolicyUpdateSheet,
      @NonNull LayoutSearchBarBinding includeSearchBar, @NonNull InfoCard infoCardError,
      @NonNull RecyclerView rvHome) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clShopLanding = clShopLanding;
    this.frameLayoutMessageContainer = frameLayoutMessageContainer;
    this.frameLayoutShimmer = frameLayoutShimmer;
    this.includeAppBar = includeAppBar;
    this.includeCardViewLoadingShimmerItem = includeCardViewLoadingShimmerItem;
    this.includePolicyUpdateSheet = includePolicyUpdateSheet;
    this.includeSearchBar = includeSearchBar;
    this.infoCardError = infoCardError;
    this.rvHome = rvHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no container layout params and remains detached.
   */
  @NonNull
  public static FragmentShopLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, which keeps the layout root as the result; attaching is
    // left to addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shop_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the root of this layout as input; a non-ConstraintLayout root throws
   * ClassCastException at the casts.
   */
  @NonNull
  public static FragmentShopLandingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root is the view with this id, so a cast replaces the lookup; clShopLanding and
      // getRoot are the same object.
      ConstraintLayout clShopLanding = (ConstraintLayout) rootView;

      id = R.id.frame_layout_message_container_;
      LinearLayout frameLayoutMessageContainer = rootView.findViewById(id);
      if (frameLayoutMessageContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout_shimmer;
      FrameLayout frameLayoutShimmer = rootView.findViewById(id);
      if (frameLayoutShimmer == null) {
        break missingId;
      }

      // An include is first located by its own id; only then is its nested binding created from
      // that view.
      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      id = R.id.include_card_view_loading_shimmer_item;
      View includeCardViewLoadingShimmerItem = rootView.findViewById(id);
      if (includeCardViewLoadingShimmerItem == null) {
        break missingId;
      }
      CardViewLoadingShimmerItemBinding binding_includeCardViewLoadingShimmerItem = CardViewLoadingShimmerItemBinding.bind(includeCardViewLoadingShimmerItem);

      id = R.id.include_policy_update_sheet;
      View includePolicyUpdateSheet = rootView.findViewById(id);
      if (includePolicyUpdateSheet == null) {
        break missingId;
      }
      LayoutPolicyUpdateSheetBinding binding_includePolicyUpdateSheet = LayoutPolicyUpdateSheetBinding.bind(includePolicyUpdateSheet);

      id = R.id.include_search_bar;
      View includeSearchBar = rootView.findViewById(id);
      if (includeSearchBar == null) {
        break missingId;
      }
      LayoutSearchBarBinding binding_includeSearchBar = LayoutSearchBarBinding.bind(includeSearchBar);

      id = R.id.info_card_error;
      InfoCard infoCardError = rootView.findViewById(id);
      if (infoCardError == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = rootView.findViewById(id);
      if (rvHome == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root cast again is the same object
      // already stored as clShopLanding.
      return new FragmentShopLandingBinding((ConstraintLayout) rootView, appBarLayout,
          clShopLanding, frameLayoutMessageContainer, frameLayoutShimmer, binding_includeAppBar,
          binding_includeCardViewLoadingShimmerItem, binding_includePolicyUpdateSheet,
          binding_includeSearchBar, infoCardError, rvHome);
    }
    // id still holds the first failed lookup, for example include_search_bar if that include is
    // absent, shown by its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
