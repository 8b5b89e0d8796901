/*
 * Turns the fragment_store_recent_search layout into one object with typed view fields. bind looks
 * up the card, the included current-location row and the list container in that order, and wraps
 * the included row in its own binding. It casts the root to NestedScrollView only after all three
 * are found. The first lookup that returns null stops the chain and is reported by resource name.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Holds the views of fragment_store_recent_search: the current-location row and the card of recent searches.
 */
public final class FragmentStoreRecentSearchBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cvRecentSearchItems;

  /**
   * Holds a nested binding built from the included layout's root, so the row's own views are
   * reached through this object.
   */
  @NonNull
  public final LayoutItemCurrentLocationBinding includeItemCurrentLocation;

  @NonNull
  public final LinearLayout llRecentSearchList;

  private FragmentStoreRecentSearchBinding(@NonNull NestedScrollView rootView, @NonNull MaterialCardView cvRecentSearchItems, @NonNull LayoutItemCurrentLocationBinding includeItemCurrentLocation, @NonNull LinearLayout llRecentSearchList) {
    this.rootView = rootView;
    this.cvRecentSearchItems = cvRecentSearchItems;
    this.includeItemCurrentLocation = includeItemCurrentLocation;
    this.llRecentSearchList = llRecentSearchList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreRecentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreRecentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_store_recent_search, parent, false);
    // With attachToParent true the parent must be non-null; the inflated root, not the parent, is
    // still what bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreRecentSearchBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found is named in the exception below.
    missingId: {
      // id is set before each lookup so that, after a break, it holds the id that came back null.
      id = R.id.cv_recent_search_items;
      MaterialCardView cvRecentSearchItems = rootView.findViewById(R.id.cv_recent_search_items);
      if (cvRecentSearchItems == null) {
        break missingId;
      }

      id = R.id.include_item_current_location;
      // The include tag's id is carried by the included layout's root view, so this finds that
      // root as a plain View.
      View includeItemCurrentLocationView = rootView.findViewById(R.id.include_item_current_location);
      if (includeItemCurrentLocationView == null) {
        break missingId;
      }
      // If a view inside the included row is missing, this nested bind throws its own exception
      // and ll_recent_search_list is never looked up.
      LayoutItemCurrentLocationBinding includeItemCurrentLocation = LayoutItemCurrentLocationBinding.bind(includeItemCurrentLocationView);

      id = R.id.ll_recent_search_list;
      LinearLayout llRecentSearchList = rootView.findViewById(R.id.ll_recent_search_list);
      if (llRecentSearchList == null) {
        break missingId;
      }

      // Cast last: a root of another type throws ClassCastException only after every child was
      // found.
      return new FragmentStoreRecentSearchBinding((NestedScrollView) rootView, cvRecentSearchItems, includeItemCurrentLocation, llRecentSearchList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
