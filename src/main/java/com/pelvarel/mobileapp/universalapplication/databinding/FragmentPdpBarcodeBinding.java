/*
 * Gives typed access to the views of the fragment_pdp_barcode layout: a card holding a barcode
 * image and its number text, a linear layout, and an included app bar. Either inflate overload
 * builds the tree and passes it to bind, which finds each required child and wraps the included
 * app bar in an AppBarBinding. bind returns a filled binding only if every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first absent ID, and a root that is not a
 * ConstraintLayout fails at the final cast.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentPdpBarcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardViewBarcode;

  @NonNull
  public final AppCompatImageView imageViewBarcode;

  /**
   * A binding of the included app bar rather than a plain view; its fields reach the app bar's
   * children.
   */
  @NonNull
  public final AppBarBinding includeAppBar;

  @NonNull
  public final LinearLayout linearLayoutBarcode;

  @NonNull
  public final AppCompatTextView tvBarcodeNumber;

  private FragmentPdpBarcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardViewBarcode,
      @NonNull AppCompatImageView imageViewBarcode, @NonNull AppBarBinding includeAppBar,
      @NonNull LinearLayout linearLayoutBarcode, @NonNull AppCompatTextView tvBarcodeNumber) {
    this.rootView = rootView;
    this.cardViewBarcode = cardViewBarcode;
    this.imageViewBarcode = imageViewBarcode;
    this.includeAppBar = includeAppBar;
    this.linearLayoutBarcode = linearLayoutBarcode;
    this.tvBarcodeNumber = tvBarcodeNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdpBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdpBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so a given parent only supplies layout parameters. attachToParent
    // true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pdp_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdpBarcodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being searched for, so a break out of this block reports exactly the
    // first absent view. For example, if tv_barcode_number is absent, the four earlier steps
    // succeed and the message names it.
    missingId: {
      id = R.id.card_view_barcode;
      MaterialCardView cardViewBarcode = rootView.findViewById(id);
      if (cardViewBarcode == null) {
        break missingId;
      }

      id = R.id.image_view_barcode;
      AppCompatImageView imageViewBarcode = rootView.findViewById(id);
      if (imageViewBarcode == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      // The nested bind checks the app bar's own children and can throw for an ID inside the
      // included layout.
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      id = R.id.linear_layout_barcode;
      LinearLayout linearLayoutBarcode = rootView.findViewById(id);
      if (linearLayoutBarcode == null) {
        break missingId;
      }

      id = R.id.tv_barcode_number;
      AppCompatTextView tvBarcodeNumber = rootView.findViewById(id);
      if (tvBarcodeNumber == null) {
        break missingId;
      }

      // This is the only cast of the root in this method. It runs after all lookups, so a
      // non-ConstraintLayout root throws ClassCastException only when every child was found.
      return new FragmentPdpBarcodeBinding((ConstraintLayout) rootView, cardViewBarcode,
          imageViewBarcode, binding_includeAppBar, linearLayoutBarcode, tvBarcodeNumber);
    }
    // Reached only by a break; getResourceName turns the stored numeric ID into its readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
