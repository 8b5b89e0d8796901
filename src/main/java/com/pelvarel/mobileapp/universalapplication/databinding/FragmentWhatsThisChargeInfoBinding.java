/*
 * Gathers the views of the fragment_whats_this_charge_info layout into typed, non-null references:
 * a ConstraintLayout root holding a close button, two text views and a plain View. Both inflate
 * overloads end in bind. bind checks four child ids in order and throws with the first missing
 * id's name. The root itself also serves as clWhatsThisChargeInfo.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentWhatsThisChargeInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final ConstraintLayout clWhatsThisChargeInfo;

  @NonNull
  public final AppCompatTextView tvDescOne;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Kept as a plain View, so any View subclass under view_divider is accepted.
   */
  @NonNull
  public final View viewDivider;

  private FragmentWhatsThisChargeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose,
      @NonNull ConstraintLayout clWhatsThisChargeInfo, @NonNull AppCompatTextView tvDescOne,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clWhatsThisChargeInfo = clWhatsThisChargeInfo;
    this.tvDescOne = tvDescOne;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsThisChargeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsThisChargeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_whats_this_charge_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsThisChargeInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // A cast of the root, not a lookup. A root of another type throws ClassCastException, and it
      // does so only after btn_close has passed its check.
      ConstraintLayout clWhatsThisChargeInfo = (ConstraintLayout) rootView;

      id = R.id.tv_desc_one;
      AppCompatTextView tvDescOne = rootView.findViewById(id);
      if (tvDescOne == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new FragmentWhatsThisChargeInfoBinding((ConstraintLayout) rootView, btnClose,
          clWhatsThisChargeInfo, tvDescOne, tvTitle, viewDivider);
    }
    // For example, if only tv_title is absent, id equals R.id.tv_title here, and the message
    // carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
