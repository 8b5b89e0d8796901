/*
 * Binds the shop screen layout, rooted in a ConstraintLayout, to typed fields for its app bar,
 * shimmer frame, tab bar, view pager and error card. Three included layouts, a countdown timer, a
 * search bar and a scrolling toolbar, are each wrapped in their own binding. Each of those is
 * built by calling that binding's bind on the include's root. Both inflate overloads end in bind,
 * which resolves every id in order and throws at the first one absent, so an instance is either
 * complete or never created. The root view also serves as mainContent.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.InfoCard;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout frameLayoutShimmer;

  /**
   * Nested binding for the included timer layout, not the included view itself.
   */
  @NonNull
  public final CountDownTimerBinding includeCountDownTimer;

  @NonNull
  public final LayoutSearchBarBinding includeSearchBar;

  @NonNull
  public final ToolbarScrollingBinding includeToolbarScrolling;

  @NonNull
  public final InfoCard infoCardError;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances only come from bind, with every view already checked.
   */
  private FragmentShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout frameLayoutShimmer,
      @NonNull CountDownTimerBinding includeCountDownTimer,
      @NonNull LayoutSearchBarBinding includeSearchBar,
      @NonNull ToolbarScrollingBinding includeToolbarScrolling,
      @NonNull InfoCard infoCardError, @NonNull ConstraintLayout mainContent,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.frameLayoutShimmer = frameLayoutShimmer;
    this.includeCountDownTimer = includeCountDownTimer;
    this.includeSearchBar = includeSearchBar;
    this.includeToolbarScrolling = includeToolbarScrolling;
    this.infoCardError = infoCardError;
    this.mainContent = mainContent;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no container layout params and no attachment.
   */
  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the view passed to bind is always the layout root; attaching
    // is done by addView below, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be this layout's ConstraintLayout root, or the casts throw
   * ClassCastException.
   */
  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout_shimmer;
      FrameLayout frameLayoutShimmer = rootView.findViewById(id);
      if (frameLayoutShimmer == null) {
        break missingId;
      }

      // For each include, the include's own id is checked first; the nested bind runs only if that
      // view is found.
      id = R.id.include_count_down_timer;
      View includeCountDownTimer = rootView.findViewById(id);
      if (includeCountDownTimer == null) {
        break missingId;
      }
      CountDownTimerBinding binding_includeCountDownTimer = CountDownTimerBinding.bind(includeCountDownTimer);

      id = R.id.include_search_bar;
      View includeSearchBar = rootView.findViewById(id);
      if (includeSearchBar == null) {
        break missingId;
      }
      LayoutSearchBarBinding binding_includeSearchBar = LayoutSearchBarBinding.bind(includeSearchBar);

      id = R.id.include_toolbar_scrolling;
      View includeToolbarScrolling = rootView.findViewById(id);
      if (includeToolbarScrolling == null) {
        break missingId;
      }
      ToolbarScrollingBinding binding_includeToolbarScrolling = ToolbarScrollingBinding.bind(includeToolbarScrolling);

      id = R.id.info_card_error;
      InfoCard infoCardError = rootView.findViewById(id);
      if (infoCardError == null) {
        break missingId;
      }

      // The root view carries this id itself, so it is cast instead of searched for; mainContent
      // and getRoot return the same object.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentShopBinding((ConstraintLayout) rootView, appBarLayout,
          frameLayoutShimmer, binding_includeCountDownTimer, binding_includeSearchBar,
          binding_includeToolbarScrolling, infoCardError, mainContent, tabLayout, viewPager);
    }
    // Reports the first id that was not found, as its "package:id/name" resource name. For
    // example, a missing tab_layout stops the block there even if view_pager is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
