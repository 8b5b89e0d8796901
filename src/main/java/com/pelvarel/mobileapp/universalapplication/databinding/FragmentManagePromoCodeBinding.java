/*
 * Binds the views of the fragment_manage_promo_code layout into one object of typed final fields.
 * The layout's root is a NestedScrollView. inflate builds the view tree and hands its root to
 * bind. bind looks up each required child by id, then either returns a fully populated binding or
 * throws naming the first id it could not find. The object holds only these references, and none
 * of them change after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentManagePromoCodeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatButton btnRemove;

  @NonNull
  public final AppCompatButton btnReplace;

  @NonNull
  public final ConstraintLayout clManagePromo;

  @NonNull
  public final MaterialCardView cvManagePromo;

  @NonNull
  public final View divider;

  /**
   * This field is the same object as rootView, because bind fills it by casting the root rather
   * than by searching for an id.
   */
  @NonNull
  public final NestedScrollView nsvPromoListRoot;

  @NonNull
  public final AppCompatTextView tvApplyPromoValue;

  @NonNull
  public final AppCompatTextView tvManagePromoTitle;

  @NonNull
  public final AppCompatTextView tvPromoCode;

  private FragmentManagePromoCodeBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull AppCompatButton btnRemove,
      @NonNull AppCompatButton btnReplace, @NonNull ConstraintLayout clManagePromo,
      @NonNull MaterialCardView cvManagePromo, @NonNull View divider,
      @NonNull NestedScrollView nsvPromoListRoot, @NonNull AppCompatTextView tvApplyPromoValue,
      @NonNull AppCompatTextView tvManagePromoTitle, @NonNull AppCompatTextView tvPromoCode) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRemove = btnRemove;
    this.btnReplace = btnReplace;
    this.clManagePromo = clManagePromo;
    this.cvManagePromo = cvManagePromo;
    this.divider = divider;
    this.nsvPromoListRoot = nsvPromoListRoot;
    this.tvApplyPromoValue = tvApplyPromoValue;
    this.tvManagePromoTitle = tvManagePromoTitle;
    this.tvPromoCode = tvPromoCode;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // The return type is narrowed from View to NestedScrollView, so callers can use scrolling
    // methods on the root without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentManagePromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is inflated without parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagePromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because inflating with true would return the parent instead
    // of the layout root, and bind needs the root. Attaching is done by addView afterwards, so a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_manage_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagePromoCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Any failed lookup breaks straight out of this labeled block to the throw below it, skipping
    // the return. Only a run in which every lookup succeeds reaches the constructor.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      AppCompatButton btnRemove = rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btn_replace;
      AppCompatButton btnReplace = rootView.findViewById(id);
      if (btnReplace == null) {
        break missingId;
      }

      id = R.id.cl_manage_promo;
      ConstraintLayout clManagePromo = rootView.findViewById(id);
      if (clManagePromo == null) {
        break missingId;
      }

      id = R.id.cv_manage_promo;
      MaterialCardView cvManagePromo = rootView.findViewById(id);
      if (cvManagePromo == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // There is no search here and id is left unchanged, because the root itself serves as this
      // view. The cast requires the layout's root to be a NestedScrollView.
      NestedScrollView nsvPromoListRoot = (NestedScrollView) rootView;

      id = R.id.tv_apply_promo_value;
      AppCompatTextView tvApplyPromoValue = rootView.findViewById(id);
      if (tvApplyPromoValue == null) {
        break missingId;
      }

      id = R.id.tv_manage_promo_title;
      AppCompatTextView tvManagePromoTitle = rootView.findViewById(id);
      if (tvManagePromoTitle == null) {
        break missingId;
      }

      id = R.id.tv_promo_code;
      AppCompatTextView tvPromoCode = rootView.findViewById(id);
      if (tvPromoCode == null) {
        break missingId;
      }

      return new FragmentManagePromoCodeBinding((NestedScrollView) rootView, btnClose, btnRemove,
          btnReplace, clManagePromo, cvManagePromo, divider, nsvPromoListRoot, tvApplyPromoValue,
          tvManagePromoTitle, tvPromoCode);
    }
    // id still holds the last id tried. For example, if btn_remove is absent, the message names
    // that resource and the views from btn_replace onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
