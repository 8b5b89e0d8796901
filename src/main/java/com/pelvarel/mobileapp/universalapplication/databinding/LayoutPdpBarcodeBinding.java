/*
 * Wraps the barcode layout: a root ConstraintLayout, also exposed as clPdpBarcode, with an image
 * view and a text view for the number. inflate builds the tree and bind resolves both children by
 * id, throwing with the name of the first one not found. The holder keeps final references to
 * these views and to the root for getRoot.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * View binding of layout_pdp_barcode, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpBarcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * This field holds the root view itself, because bind passes the same cast object as rootView.
   */
  @NonNull
  public final ConstraintLayout clPdpBarcode;
  @NonNull
  public final AppCompatImageView ivBarcodeImage;
  @NonNull
  public final AppCompatTextView tvBarcodeNumber;

  private LayoutPdpBarcodeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPdpBarcode, @NonNull AppCompatImageView ivBarcodeImage, @NonNull AppCompatTextView tvBarcodeNumber) {
    this.rootView = rootView;
    this.clPdpBarcode = clPdpBarcode;
    this.ivBarcodeImage = ivBarcodeImage;
    this.tvBarcodeNumber = tvBarcodeNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only contributes layout params. The view is added to
    // parent below only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_pdp_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpBarcodeBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked before the number. If both are missing, the exception names
    // iv_barcode_image only.
    missingId: {
      // This cast runs first, so a root that is not a ConstraintLayout throws ClassCastException
      // before either child is looked up.
      ConstraintLayout clPdpBarcode = (ConstraintLayout) rootView;
      id = R.id.iv_barcode_image;
      AppCompatImageView ivBarcodeImage = rootView.findViewById(id);
      if (ivBarcodeImage == null) {
        break missingId;
      }
      id = R.id.tv_barcode_number;
      AppCompatTextView tvBarcodeNumber = rootView.findViewById(id);
      if (tvBarcodeNumber == null) {
        break missingId;
      }
      return new LayoutPdpBarcodeBinding((ConstraintLayout) rootView, clPdpBarcode, ivBarcodeImage, tvBarcodeNumber);
    }
    // This line is reached only via break, with id set to whichever of the two ids last failed its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
