/*
 * Gives typed access to the single view of layout_pdp_flx, its ConstraintLayout root. Unlike the
 * other bindings here it has no descendant lookups, so bind cannot report a missing id; the only
 * failure is a root of another type.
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

/**
 * View binding of layout_pdp_flx, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpFlxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Refers to the same view as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout clFlxCallOut;

  private LayoutPdpFlxBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFlxCallOut) {
    this.rootView = rootView;
    this.clFlxCallOut = clFlxCallOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpFlxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpFlxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so the one-argument overload passes
    // false.
    View root = inflater.inflate(R.layout.layout_pdp_flx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpFlxBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException here; there is no lookup
    // that could come back null, so no null check follows.
    ConstraintLayout clFlxCallOut = (ConstraintLayout) rootView;
    return new LayoutPdpFlxBinding((ConstraintLayout) rootView, clFlxCallOut);
  }
}
