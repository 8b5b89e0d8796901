/*
 * Wraps an inflated layout_pdp_clearpay_flx view tree in an object whose public fields point
 * straight at its ConstraintLayout root and two of its descendants, so callers avoid repeated
 * findViewById lookups. Both inflate overloads funnel into bind, which resolves every required
 * view once and throws if any is absent.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * View binding of layout_pdp_clearpay_flx, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpClearpayFlxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Same object as rootView, because bind casts the root itself rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout clFlxClearpay;
  @NonNull
  public final ConstraintLayout clPdpClearpay;
  @NonNull
  public final AppCompatTextView tvClearpay;

  private LayoutPdpClearpayFlxBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFlxClearpay, @NonNull ConstraintLayout clPdpClearpay, @NonNull AppCompatTextView tvClearpay) {
    this.rootView = rootView;
    this.clFlxClearpay = clFlxClearpay;
    this.clPdpClearpay = clPdpClearpay;
    this.tvClearpay = tvClearpay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpClearpayFlxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only supplies layout params, then adds the root by
   * hand when asked; attachToParent true needs a non-null parent or addView fails.
   */
  @NonNull
  public static LayoutPdpClearpayFlxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pdp_clearpay_flx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpClearpayFlxBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup currently being tried, so after a break it names the missing
    // view; if tv_clearpay is absent the message ends with "<package>:id/tv_clearpay".
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clFlxClearpay = (ConstraintLayout) rootView;
      id = R.id.cl_pdp_clearpay;
      ConstraintLayout clPdpClearpay = rootView.findViewById(id);
      if (clPdpClearpay == null) {
        break missingId;
      }
      id = R.id.tv_clearpay;
      AppCompatTextView tvClearpay = rootView.findViewById(id);
      if (tvClearpay == null) {
        break missingId;
      }
      return new LayoutPdpClearpayFlxBinding((ConstraintLayout) rootView, clFlxClearpay, clPdpClearpay, tvClearpay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
