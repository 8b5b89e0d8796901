/*
 * Binds the activity_sort_filter_layout views: an app bar layout, apply and clear buttons with
 * their LinearLayoutCompat container, a tab layout and a view pager, and an included count-down
 * timer. inflate creates the view tree and passes it to bind. bind looks up each child by id under
 * the root in a fixed order and stops at the first one that is absent, throwing
 * NullPointerException with that id's name. The included timer view is wrapped by
 * CountDownTimerBinding.bind before the holder is built. All fields are final and are set once in
 * the private constructor.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySortFilterLayoutBinding implements ViewBinding {
  /**
   * The root of the tree; clRoot holds the same object, so the two fields are interchangeable.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatButton btnClear;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CountDownTimerBinding includeCountDownTimer;

  @NonNull
  public final LinearLayoutCompat llBtns;

  @NonNull
  public final TabLayout sortFilterTabLayout;

  @NonNull
  public final ViewPager2 sortFilterViewPager;

  private ActivitySortFilterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton btnApply,
      @NonNull AppCompatButton btnClear, @NonNull ConstraintLayout clRoot,
      @NonNull CountDownTimerBinding includeCountDownTimer,
      @NonNull LinearLayoutCompat llBtns, @NonNull TabLayout sortFilterTabLayout,
      @NonNull ViewPager2 sortFilterViewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnApply = btnApply;
    this.btnClear = btnClear;
    this.clRoot = clRoot;
    this.includeCountDownTimer = includeCountDownTimer;
    this.llBtns = llBtns;
    this.sortFilterTabLayout = sortFilterTabLayout;
    this.sortFilterViewPager = sortFilterViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false resolves the root's layout params from parent and
    // leaves the attach to the check below. attachToParent true needs a non-null parent, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_sort_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortFilterLayoutBinding bind(@NonNull View rootView) {
    // On the first absent view, break out with its id and report it.
    int id;
    // The order of the lookups decides the message. If btn_apply and btn_clear were both absent,
    // the exception would name btn_apply, because it is checked first.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      AppCompatButton btnApply = rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      AppCompatButton btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      // There is no lookup for clRoot: it is the root cast to ConstraintLayout. A root of another
      // type therefore throws ClassCastException here, after the three earlier lookups have
      // passed.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.include_count_down_timer;
      View includeCountDownTimer = rootView.findViewById(id);
      if (includeCountDownTimer == null) {
        break missingId;
      }
      // The root view of the included layout is given to CountDownTimerBinding.bind, and the field
      // stores the returned binding, not the raw view.
      CountDownTimerBinding binding_includeCountDownTimer = CountDownTimerBinding.bind(includeCountDownTimer);

      id = R.id.ll_btns;
      LinearLayoutCompat llBtns = rootView.findViewById(id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.sort_filter_tab_layout;
      TabLayout sortFilterTabLayout = rootView.findViewById(id);
      if (sortFilterTabLayout == null) {
        break missingId;
      }

      id = R.id.sort_filter_view_pager;
      ViewPager2 sortFilterViewPager = rootView.findViewById(id);
      if (sortFilterViewPager == null) {
        break missingId;
      }

      return new ActivitySortFilterLayoutBinding((ConstraintLayout) rootView, appBarLayout,
          btnApply, btnClear, clRoot, binding_includeCountDownTimer, llBtns, sortFilterTabLayout,
          sortFilterViewPager);
    }
    // Reached only through a break, so id holds the last value assigned, which is the absent one.
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
