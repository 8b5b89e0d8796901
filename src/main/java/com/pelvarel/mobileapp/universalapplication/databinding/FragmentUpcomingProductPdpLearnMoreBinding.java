/*
 * Turns the fragment_upcoming_product_pdp_learn_more layout into one object holding its TabLayout
 * and ViewPager2 under a ConstraintLayout root. bind finds the tabs, then the pager. It either
 * returns a binding or throws a NullPointerException naming the first id it could not find;
 * nothing here connects the two views.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.pelvarel.mobileapp.universalapplication.R;

/** Typed references to the views of fragment_upcoming_product_pdp_learn_more. */
public final class FragmentUpcomingProductPdpLearnMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayoutLearnMore;

  @NonNull
  public final ViewPager2 vpLearnMore;

  private FragmentUpcomingProductPdpLearnMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayoutLearnMore, @NonNull ViewPager2 vpLearnMore) {
    this.rootView = rootView;
    this.tabLayoutLearnMore = tabLayoutLearnMore;
    this.vpLearnMore = vpLearnMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpcomingProductPdpLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpcomingProductPdpLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_upcoming_product_pdp_learn_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpcomingProductPdpLearnMoreBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and leads to the throw, with id left at the
    // lookup that failed.
    missingId: {
      id = R.id.tab_layout_learn_more;
      TabLayout tabLayoutLearnMore = rootView.findViewById(id);
      if (tabLayoutLearnMore == null) {
        break missingId;
      }

      // Reached only if the TabLayout was found; if both are missing, the tab id is the one
      // reported.
      id = R.id.vp_learn_more;
      ViewPager2 vpLearnMore = rootView.findViewById(id);
      if (vpLearnMore == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another class throws ClassCastException after
      // both lookups pass.
      return new FragmentUpcomingProductPdpLearnMoreBinding((ConstraintLayout) rootView, tabLayoutLearnMore, vpLearnMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
