/*
 * Binds R.layout.layout_selected_stores: a ConstraintLayout root, a RecyclerView and a text view.
 * inflate inflates the layout against the optional parent, adds it only on request and then calls
 * bind. bind looks up the two children in order. The private constructor runs only if both exist,
 * so every instance has non-null fields.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Typed references to the views of layout_selected_stores. */
public final class LayoutSelectedStoresBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind casts the root once and passes it for both.
   */
  @NonNull
  public final ConstraintLayout clSelectedStore;

  /**
   * Only located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvSelectedStore;

  @NonNull
  public final AppCompatTextView tvChangeStore;

  private LayoutSelectedStoresBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clSelectedStore, @NonNull RecyclerView rvSelectedStore, @NonNull AppCompatTextView tvChangeStore) {
    this.rootView = rootView;
    this.clSelectedStore = clSelectedStore;
    this.rvSelectedStore = rvSelectedStore;
    this.tvChangeStore = tvChangeStore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectedStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectedStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_selected_stores, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectedStoresBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout clSelectedStore = (ConstraintLayout) rootView;

      // rv_selected_store is checked before tv_change_store. If both are missing, only
      // rv_selected_store appears in the message.
      id = R.id.rv_selected_store;
      RecyclerView rvSelectedStore = rootView.findViewById(id);
      if (rvSelectedStore == null) {
        break missingId;
      }

      id = R.id.tv_change_store;
      AppCompatTextView tvChangeStore = rootView.findViewById(id);
      if (tvChangeStore == null) {
        break missingId;
      }

      return new LayoutSelectedStoresBinding((ConstraintLayout) rootView, clSelectedStore, rvSelectedStore, tvChangeStore);
    }
    // Resolves the last id tried into a name of the form package:id/entry, so the message points
    // at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
