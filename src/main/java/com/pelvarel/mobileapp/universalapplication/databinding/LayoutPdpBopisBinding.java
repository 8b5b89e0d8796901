/*
 * Wraps the store-finder layout: a root ConstraintLayout, also exposed as clPdpBopisStore, with
 * one find-a-store button. inflate builds the tree and bind casts the root, looks up the button,
 * and returns the holder or throws with the button's resource name.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * View binding of layout_pdp_bopis, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpBopisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * This is the root view again, since bind passes the same cast object for both parameters.
   */
  @NonNull
  public final ConstraintLayout clPdpBopisStore;
  @NonNull
  public final AppCompatButton btnBopisFindAStore;

  private LayoutPdpBopisBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPdpBopisStore, @NonNull AppCompatButton btnBopisFindAStore) {
    this.rootView = rootView;
    this.clPdpBopisStore = clPdpBopisStore;
    this.btnBopisFindAStore = btnBopisFindAStore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpBopisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpBopisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attachToRoot is false. Attaching happens
    // below when attachToParent is true, and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pdp_bopis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpBopisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast precedes the lookup, so a root of another type fails with ClassCastException
      // before the button is checked.
      ConstraintLayout clPdpBopisStore = (ConstraintLayout) rootView;
      id = R.id.btn_bopis_find_astore;
      // findViewById searches the whole subtree under the root. Assigning the result to
      // AppCompatButton casts it, so a view with this id but another type throws
      // ClassCastException.
      AppCompatButton btnBopisFindAStore = rootView.findViewById(id);
      if (btnBopisFindAStore == null) {
        break missingId;
      }
      return new LayoutPdpBopisBinding((ConstraintLayout) rootView, clPdpBopisStore, btnBopisFindAStore);
    }
    // id can only be btn_bopis_find_astore here, since it is the single lookup in this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
