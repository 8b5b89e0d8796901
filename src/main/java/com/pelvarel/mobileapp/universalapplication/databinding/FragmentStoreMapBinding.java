/*
 * Turns the fragment_store_map layout into one object with typed view fields. inflate builds the
 * tree and passes its root to bind. bind casts the root to FrameLayout, finds the
 * ScalingRecyclerView beneath it, and either returns a binding or throws with the missing id's
 * resource name.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.ScalingRecyclerView;

/**
 * Holds the views of fragment_store_map. The map itself is the SupportMapFragment declared in the
 * layout with id map_view_map_results, found through the fragment manager, not bound here.
 */
public final class FragmentStoreMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flStoreMapRoot;

  @NonNull
  public final ScalingRecyclerView scalingRecyclerViewMapResults;

  private FragmentStoreMapBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flStoreMapRoot, @NonNull ScalingRecyclerView scalingRecyclerViewMapResults) {
    this.rootView = rootView;
    this.flStoreMapRoot = flStoreMapRoot;
    this.scalingRecyclerViewMapResults = scalingRecyclerViewMapResults;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the inflated root instead of the parent; addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_store_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreMapBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found is named in the exception below.
    missingId: {
      FrameLayout flStoreMapRoot = (FrameLayout) rootView;

      id = R.id.scaling_recycler_view_map_results;
      // The result is cast to ScalingRecyclerView, so a view with this id but of another class
      // throws ClassCastException instead of taking the missing-view path.
      ScalingRecyclerView scalingRecyclerViewMapResults = rootView.findViewById(R.id.scaling_recycler_view_map_results);
      if (scalingRecyclerViewMapResults == null) {
        break missingId;
      }

      return new FragmentStoreMapBinding((FrameLayout) rootView, flStoreMapRoot, scalingRecyclerViewMapResults);
    }
    // Reached only through the break; getResourceName gives the full package:type/entry name of
    // the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
