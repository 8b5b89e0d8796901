/*
 * Wraps a notice layout whose root is a ConstraintLayout and exposes only that root; inflate
 * creates it and bind just casts it.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/** Holds layout_pickup_person_notice, the notice included in the pickup person form; it binds no child views. */
public final class LayoutPickupPersonNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutPickupPersonNoticeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists here, so callers always pass a parent and the flag. addView
   * runs on parent, which must be non-null when attachToParent is true.
   */
  @NonNull
  public static LayoutPickupPersonNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pickup_person_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickupPersonNoticeBinding bind(@NonNull View rootView) {
    // With no child ids there is no missing-view check, so the only way bind fails is a
    // ClassCastException when the root is not a ConstraintLayout.
    return new LayoutPickupPersonNoticeBinding((ConstraintLayout) rootView);
  }
}
