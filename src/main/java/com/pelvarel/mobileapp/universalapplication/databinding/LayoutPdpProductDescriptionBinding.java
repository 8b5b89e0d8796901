/*
 * Holds typed references into layout_pdp_product_description: its ConstraintLayout root, an
 * AppCompatButton, a FadingBottomLayout and two text views. The views are resolved once in bind,
 * which every inflate path calls, and a missing one stops binding with a NullPointerException
 * carrying that view's resource name.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.FadingBottomLayout;

/**
 * View binding of layout_pdp_product_description, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpProductDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * bind assigns the root here, so this field and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout clPdpProductDescription;
  @NonNull
  public final AppCompatButton btnShowMoreLess;
  /**
   * FadingBottomLayout comes from the app's widgets package; bind only checks that
   * fbl_pdp_detail_desc exists with that type.
   */
  @NonNull
  public final FadingBottomLayout fblPdpDetailDesc;
  @NonNull
  public final AppCompatTextView tvPdpNumber;
  @NonNull
  public final AppCompatTextView tvViewPdpDetailDesc;

  private LayoutPdpProductDescriptionBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPdpProductDescription, @NonNull AppCompatButton btnShowMoreLess, @NonNull FadingBottomLayout fblPdpDetailDesc, @NonNull AppCompatTextView tvPdpNumber, @NonNull AppCompatTextView tvViewPdpDetailDesc) {
    this.rootView = rootView;
    this.clPdpProductDescription = clPdpProductDescription;
    this.btnShowMoreLess = btnShowMoreLess;
    this.fblPdpDetailDesc = fblPdpDetailDesc;
    this.tvPdpNumber = tvPdpNumber;
    this.tvViewPdpDetailDesc = tvViewPdpDetailDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the result is not attached anywhere and the
   * root's layout_ attributes get no parent to resolve against.
   */
  @NonNull
  public static LayoutPdpProductDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at addView, after
   * inflation has already run.
   */
  @NonNull
  public static LayoutPdpProductDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pdp_product_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpProductDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, so a wrong root type fails with ClassCastException even when all ids
      // are present.
      ConstraintLayout clPdpProductDescription = (ConstraintLayout) rootView;
      // Ids are checked in the order below and the first null wins: if btn_show_more_less and
      // tv_pdp_number were both missing, only btn_show_more_less appears in the error.
      id = R.id.btn_show_more_less;
      AppCompatButton btnShowMoreLess = rootView.findViewById(id);
      if (btnShowMoreLess == null) {
        break missingId;
      }
      id = R.id.fbl_pdp_detail_desc;
      FadingBottomLayout fblPdpDetailDesc = rootView.findViewById(id);
      if (fblPdpDetailDesc == null) {
        break missingId;
      }
      id = R.id.tv_pdp_number;
      AppCompatTextView tvPdpNumber = rootView.findViewById(id);
      if (tvPdpNumber == null) {
        break missingId;
      }
      id = R.id.tv_view_pdp_detail_desc;
      AppCompatTextView tvViewPdpDetailDesc = rootView.findViewById(id);
      if (tvViewPdpDetailDesc == null) {
        break missingId;
      }
      return new LayoutPdpProductDescriptionBinding((ConstraintLayout) rootView, clPdpProductDescription, btnShowMoreLess, fblPdpDetailDesc, tvPdpNumber, tvViewPdpDetailDesc);
    }
    // Throwing instead of returning null keeps every field of a returned binding non-null,
    // matching the @NonNull annotations.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
