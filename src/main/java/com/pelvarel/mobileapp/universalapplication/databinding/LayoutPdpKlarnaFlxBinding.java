/*
 * Binds layout_pdp_klarna_flx, pairing its ConstraintLayout root with the nested ConstraintLayout
 * cl_pdp_klarna and the text view tv_klarna. Either inflate overload ends in bind, which returns a
 * complete binding or throws a NullPointerException naming the id it failed to find.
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
 * View binding of layout_pdp_klarna_flx, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpKlarnaFlxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Holds the root view itself, the same reference as rootView.
   */
  @NonNull
  public final ConstraintLayout clFlxKlarna;
  /**
   * Found by id under the root, unlike clFlxKlarna which is the root itself.
   */
  @NonNull
  public final ConstraintLayout clPdpKlarna;
  @NonNull
  public final AppCompatTextView tvKlarna;

  private LayoutPdpKlarnaFlxBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFlxKlarna, @NonNull ConstraintLayout clPdpKlarna, @NonNull AppCompatTextView tvKlarna) {
    this.rootView = rootView;
    this.clFlxKlarna = clFlxKlarna;
    this.clPdpKlarna = clPdpKlarna;
    this.tvKlarna = tvKlarna;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, for callers that add getRoot() to a container later.
   */
  @NonNull
  public static LayoutPdpKlarnaFlxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpKlarnaFlxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pdp_klarna_flx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpKlarnaFlxBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every null check jump to one shared error path with id still set to
    // the id that failed.
    missingId: {
      ConstraintLayout clFlxKlarna = (ConstraintLayout) rootView;
      id = R.id.cl_pdp_klarna;
      ConstraintLayout clPdpKlarna = rootView.findViewById(id);
      if (clPdpKlarna == null) {
        break missingId;
      }
      id = R.id.tv_klarna;
      AppCompatTextView tvKlarna = rootView.findViewById(id);
      if (tvKlarna == null) {
        break missingId;
      }
      return new LayoutPdpKlarnaFlxBinding((ConstraintLayout) rootView, clFlxKlarna, clPdpKlarna, tvKlarna);
    }
    // Only reachable through a break; e.g. if tv_klarna is missing the text ends in
    // "<package>:id/tv_klarna".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
