/*
 * Binds the release-calendar layout, including three included layouts that are exposed through
 * their own binding classes. bind finds each view under the root in order. For an include, it
 * locates the include's root view, null-checks it, and passes it to that class's bind, storing the
 * nested binding rather than the raw view. The root itself serves as mainContent. Any absent id
 * stops binding with a NullPointerException naming that id.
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

public final class FragmentReleaseCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout frameLayoutShimmer;

  /**
   * Holds the nested binding object, not a view, so views inside the included layout are reached
   * through this object's fields.
   */
  @NonNull
  public final CardViewLoadingShimmerItemBinding includeCardViwLoadingShimmerItem;

  @NonNull
  public final CountDownTimerBinding includeCountDownTimer;

  /**
   * Like the other two include fields, this is the result of ToolbarScrollingBinding.bind on the
   * include's root view.
   */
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

  private FragmentReleaseCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout frameLayoutShimmer,
      @NonNull CardViewLoadingShimmerItemBinding includeCardViwLoadingShimmerItem,
      @NonNull CountDownTimerBinding includeCountDownTimer,
      @NonNull ToolbarScrollingBinding includeToolbarScrolling, @NonNull InfoCard infoCardError,
      @NonNull ConstraintLayout mainContent, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.frameLayoutShimmer = frameLayoutShimmer;
    this.includeCardViwLoadingShimmerItem = includeCardViwLoadingShimmerItem;
    this.includeCountDownTimer = includeCountDownTimer;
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

  @NonNull
  public static FragmentReleaseCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false, so bind receives the layout root rather than parent. Passing
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_release_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReleaseCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each break leaves id holding the failed lookup's resource id, and control falls through to
    // the throw after the block. Lookups after the first failure never run.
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

      id = R.id.include_card_viw_loading_shimmer_item;
      // The include is first found as a plain View under its include id, so an absent include is
      // reported with this layout's id before any nested binding is attempted.
      View includeCardViwLoadingShimmerItem = rootView.findViewById(id);
      if (includeCardViwLoadingShimmerItem == null) {
        break missingId;
      }
      // Nested bind runs here, in the middle of this method, so anything it does on a mismatch
      // inside the included layout happens before the remaining lookups below.
      CardViewLoadingShimmerItemBinding binding_includeCardViwLoadingShimmerItem = CardViewLoadingShimmerItemBinding.bind(includeCardViwLoadingShimmerItem);

      id = R.id.include_count_down_timer;
      View includeCountDownTimer = rootView.findViewById(id);
      if (includeCountDownTimer == null) {
        break missingId;
      }
      CountDownTimerBinding binding_includeCountDownTimer = CountDownTimerBinding.bind(includeCountDownTimer);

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

      // The root fills the main_content role, so it is taken directly. It must be a
      // ConstraintLayout, or this cast throws ClassCastException.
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

      // Reached only after every lookup and nested bind completed; rootView is cast again for the
      // root field, so getRoot() and mainContent are the same object.
      return new FragmentReleaseCalendarBinding((ConstraintLayout) rootView, appBarLayout,
          frameLayoutShimmer, binding_includeCardViwLoadingShimmerItem, binding_includeCountDownTimer,
          binding_includeToolbarScrolling, infoCardError, mainContent, tabLayout, viewPager);
    }
    // Resolves the failed numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
