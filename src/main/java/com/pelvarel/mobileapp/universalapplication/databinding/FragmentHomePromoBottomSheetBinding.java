/*
 * Binds the fragment_home_promo_bottom_sheet layout, whose root is a NestedScrollView, to typed
 * fields for its close and copy-code buttons, promo text views, links container and divider.
 * Callers use inflate to build the tree, or bind on an existing one. bind looks up each required
 * ID in a fixed order and builds the instance only if all are found. The first missing ID ends
 * binding with a NullPointerException that names it.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentHomePromoBottomSheetBinding implements ViewBinding {
  /**
   * This is the same object as nsvPromo. getRoot returns it with its NestedScrollView type, so
   * callers need no cast to use scrolling methods.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatButton btnPromoCopyCode;

  @NonNull
  public final ConstraintLayout clPromo;

  @NonNull
  public final LinearLayoutCompat llPromoLinks;

  @NonNull
  public final NestedScrollView nsvPromo;

  @NonNull
  public final AppCompatTextView tvPromoCode;

  @NonNull
  public final AppCompatTextView tvPromoDescription;

  @NonNull
  public final AppCompatTextView tvPromoTitle;

  /**
   * This is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewDivider;

  private FragmentHomePromoBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull AppCompatButton btnPromoCopyCode,
      @NonNull ConstraintLayout clPromo, @NonNull LinearLayoutCompat llPromoLinks,
      @NonNull NestedScrollView nsvPromo, @NonNull AppCompatTextView tvPromoCode,
      @NonNull AppCompatTextView tvPromoDescription, @NonNull AppCompatTextView tvPromoTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPromoCopyCode = btnPromoCopyCode;
    this.clPromo = clPromo;
    this.llPromoLinks = llPromoLinks;
    this.nsvPromo = nsvPromo;
    this.tvPromoCode = tvPromoCode;
    this.tvPromoDescription = tvPromoDescription;
    this.tvPromoTitle = tvPromoTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePromoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied until the view is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePromoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the NestedScrollView root rather than the parent, which
    // is what bind casts. When attaching is requested, addView does it afterwards.
    View root = inflater.inflate(R.layout.fragment_home_promo_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePromoBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_promo_copy_code;
      AppCompatButton btnPromoCopyCode = rootView.findViewById(id);
      if (btnPromoCopyCode == null) {
        break missingId;
      }

      id = R.id.cl_promo;
      ConstraintLayout clPromo = rootView.findViewById(id);
      if (clPromo == null) {
        break missingId;
      }

      id = R.id.ll_promo_links;
      LinearLayoutCompat llPromoLinks = rootView.findViewById(id);
      if (llPromoLinks == null) {
        break missingId;
      }

      // This comes from casting the root and sits between the lookups in field order. It can never
      // be missing, but a root of another type throws ClassCastException here, even after earlier
      // lookups have passed.
      NestedScrollView nsvPromo = (NestedScrollView) rootView;

      id = R.id.tv_promo_code;
      AppCompatTextView tvPromoCode = rootView.findViewById(id);
      if (tvPromoCode == null) {
        break missingId;
      }

      id = R.id.tv_promo_description;
      AppCompatTextView tvPromoDescription = rootView.findViewById(id);
      if (tvPromoDescription == null) {
        break missingId;
      }

      id = R.id.tv_promo_title;
      AppCompatTextView tvPromoTitle = rootView.findViewById(id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      // The result is accepted as any View type, so only the absence of view_divider, not the
      // class of the view, can fail this step.
      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new FragmentHomePromoBottomSheetBinding((NestedScrollView) rootView, btnClose,
          btnPromoCopyCode, clPromo, llPromoLinks, nsvPromo, tvPromoCode, tvPromoDescription,
          tvPromoTitle, viewDivider);
    }
    // If tv_promo_code and view_divider are both absent, the lookups stop at tv_promo_code, so
    // only it is named, in getResourceName's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
