/*
 * Binds the default shoe-release row, whose only required child is an included store-detail
 * section exposed as its own nested binding. inflate builds the tree and passes it to bind, which
 * finds the include by id and delegates binding of its inner views to
 * SectionShoeReleaseStoreDetailBinding.bind.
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
 * Typed references to the views of recycler_view_item_shoe_release_default; no field is null after construction.
 */
public final class RecyclerViewItemShoeReleaseDefaultBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Nested binding for the included section; the section's views are reached through its fields,
   * not through this class.
   */
  @NonNull
  public final SectionShoeReleaseStoreDetailBinding includeDetail;

  private RecyclerViewItemShoeReleaseDefaultBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull SectionShoeReleaseStoreDetailBinding includeDetail) {
    this.rootView = rootView;
    this.includeDetail = includeDetail;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemShoeReleaseDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemShoeReleaseDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.recycler_view_item_shoe_release_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemShoeReleaseDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_detail;
      View includeDetail_v = rootView.findViewById(id);
      if (includeDetail_v == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind always gets a non-null view; any exception
      // it throws propagates out of this method unchanged.
      SectionShoeReleaseStoreDetailBinding includeDetail = SectionShoeReleaseStoreDetailBinding.bind(includeDetail_v);
      return new RecyclerViewItemShoeReleaseDefaultBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, includeDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
