/*
 * Binds the promo-code layout: an apply button and one code form field, with the root
 * ConstraintLayout also exposed as clPromoCode. inflate loads the layout and calls bind. bind
 * looks up both views by id and builds the binding, or throws a NullPointerException naming the
 * missing id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class FragmentCorePromoCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPromoCodeApply;

  @NonNull
  public final ConstraintLayout clPromoCode;

  @NonNull
  public final TextFormFieldView ffvPromoCardCode;

  private FragmentCorePromoCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnPromoCodeApply, @NonNull ConstraintLayout clPromoCode,
      @NonNull TextFormFieldView ffvPromoCardCode) {
    this.rootView = rootView;
    this.btnPromoCodeApply = btnPromoCodeApply;
    this.clPromoCode = clPromoCode;
    this.ffvPromoCardCode = ffvPromoCardCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCorePromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCorePromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for the root's layout params; the view is added in the next step, and only
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_core_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The button is checked before the field, so if both are missing, the error names
   * btn_promo_code_apply.
   */
  @NonNull
  public static FragmentCorePromoCodeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_promo_code_apply;
      AppCompatButton btnPromoCodeApply = rootView.findViewById(id);
      if (btnPromoCodeApply == null) {
        break missingId;
      }

      // The root fills this field directly; a root of another type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout clPromoCode = (ConstraintLayout) rootView;

      id = R.id.ffv_promo_card_code;
      TextFormFieldView ffvPromoCardCode = rootView.findViewById(id);
      if (ffvPromoCardCode == null) {
        break missingId;
      }

      return new FragmentCorePromoCodeBinding((ConstraintLayout) rootView, btnPromoCodeApply,
          clPromoCode, ffvPromoCardCode);
    }
    // Names the id that was being searched when the block exited, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
