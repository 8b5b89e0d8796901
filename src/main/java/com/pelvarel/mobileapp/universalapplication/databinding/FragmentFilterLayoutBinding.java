/*
 * Wraps the fragment_filter_layout view tree in a ViewBinding whose fields are resolved once, by
 * id, inside bind. Both inflate overloads end in bind, and bind is also the entry point when a
 * caller already holds an inflated root. The pill card and the loading shimmer are included
 * layouts. They are exposed as their own binding objects, built from the container view that was
 * found, rather than as plain views.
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
 * Typed references to the views of fragment_filter_layout; no field is null after construction.
 */
public final class FragmentFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final LayoutFilterPillsCardBinding filterPills;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.pelvarel.mobileapp.widgets.InfoCard infoCardError;

  @NonNull
  public final FilterLoadingShimmerBinding cardViewLoadingShimmer;

  private FragmentFilterLayoutBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull LayoutFilterPillsCardBinding filterPills, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull com.pelvarel.mobileapp.widgets.InfoCard infoCardError, @NonNull FilterLoadingShimmerBinding cardViewLoadingShimmer) {
    this.rootView = rootView;
    this.filterPills = filterPills;
    this.recyclerView = recyclerView;
    this.infoCardError = infoCardError;
    this.cardViewLoadingShimmer = cardViewLoadingShimmer;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot build layout params for the root, so the root element's
    // layout_ attributes are dropped. Use the three-argument form when the root's size matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true. parent only supplies layout params, and
    // the explicit addView below does the attaching, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_pills;
      View filterPills_v = rootView.findViewById(id);
      if (filterPills_v == null) {
        break missingId;
      }
      // Binds the included pill card within its own subtree, so its child views are looked up
      // there rather than in the whole fragment layout.
      LayoutFilterPillsCardBinding filterPills = LayoutFilterPillsCardBinding.bind(filterPills_v);
      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.info_card_error;
      com.pelvarel.mobileapp.widgets.InfoCard infoCardError = rootView.findViewById(id);
      if (infoCardError == null) {
        break missingId;
      }
      id = R.id.card_view_loading_shimmer;
      View cardViewLoadingShimmer_v = rootView.findViewById(id);
      if (cardViewLoadingShimmer_v == null) {
        break missingId;
      }
      FilterLoadingShimmerBinding cardViewLoadingShimmer = FilterLoadingShimmerBinding.bind(cardViewLoadingShimmer_v);
      // Reached only when all four lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentFilterLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, filterPills, recyclerView, infoCardError, cardViewLoadingShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
