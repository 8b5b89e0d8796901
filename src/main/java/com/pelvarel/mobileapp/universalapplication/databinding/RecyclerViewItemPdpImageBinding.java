/*
 * Binds recycler_view_item_pdp_image, whose FrameLayout root is also exposed as flPdpImage and
 * holds a zoomable PhotoView found by id. The inflate overloads inflate the layout and pass the
 * root to bind, which casts the root first and then looks up the PhotoView, building the instance
 * only when it is present.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.github.chrisbanes.photoview.PhotoView;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * View binding of recycler_view_item_pdp_image, written from the views ProductCorePDPFragment reads in it.
 */
public final class RecyclerViewItemPdpImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout flPdpImage;
  @NonNull
  public final PhotoView ivPdpLogo;

  private RecyclerViewItemPdpImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flPdpImage, @NonNull PhotoView ivPdpLogo) {
    this.rootView = rootView;
    this.flPdpImage = flPdpImage;
    this.ivPdpLogo = ivPdpLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemPdpImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemPdpImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params since the inflater never attaches; addView below
    // does, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_view_item_pdp_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemPdpImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flPdpImage is the root itself and needs no lookup; this cast runs before the search, so a
      // root of another type throws ClassCastException first.
      FrameLayout flPdpImage = (FrameLayout) rootView;
      id = R.id.iv_pdp_logo;
      PhotoView ivPdpLogo = rootView.findViewById(id);
      if (ivPdpLogo == null) {
        break missingId;
      }
      // rootView and flPdpImage are one object, so getRoot() and flPdpImage return the same
      // FrameLayout.
      return new RecyclerViewItemPdpImageBinding((FrameLayout) rootView, flPdpImage, ivPdpLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
