/*
 * Binds a terms-update bottom sheet whose root is a FrameLayout holding an arrow image, a message
 * text and an agree button. The no-argument inflate delegates to the three-argument one, which
 * inflates detached, attaches on request and calls bind. bind treats the root itself as the sheet
 * container and checks the three children in order, throwing a NullPointerException that names the
 * first absent id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_policy_update_sheet; no field is null after construction.
 */
public final class LayoutPolicyUpdateSheetBinding implements ViewBinding {
  /**
   * Same instance as flTermsBottomSheet. Platform and AndroidX widget types are written fully
   * qualified throughout instead of imported.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Set from the root cast in bind, not from an id lookup.
   */
  @NonNull
  public final android.widget.FrameLayout flTermsBottomSheet;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivArrow;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTermsUpdateMessage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnTermsUpdatesAgree;

  private LayoutPolicyUpdateSheetBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout flTermsBottomSheet, @NonNull androidx.appcompat.widget.AppCompatImageView ivArrow, @NonNull androidx.appcompat.widget.AppCompatTextView tvTermsUpdateMessage, @NonNull androidx.appcompat.widget.AppCompatButton btnTermsUpdatesAgree) {
    this.rootView = rootView;
    this.flTermsBottomSheet = flTermsBottomSheet;
    this.ivArrow = ivArrow;
    this.tvTermsUpdateMessage = tvTermsUpdateMessage;
    this.btnTermsUpdatesAgree = btnTermsUpdatesAgree;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPolicyUpdateSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPolicyUpdateSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so a given parent only shapes the root's
    // layout params. attachToParent = true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_policy_update_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPolicyUpdateSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of another type throws ClassCastException before any child
      // is searched.
      android.widget.FrameLayout flTermsBottomSheet = (android.widget.FrameLayout) rootView;
      id = R.id.iv_arrow;
      androidx.appcompat.widget.AppCompatImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }
      id = R.id.tv_terms_update_message;
      androidx.appcompat.widget.AppCompatTextView tvTermsUpdateMessage = rootView.findViewById(id);
      if (tvTermsUpdateMessage == null) {
        break missingId;
      }
      id = R.id.btn_terms_updates_agree;
      androidx.appcompat.widget.AppCompatButton btnTermsUpdatesAgree = rootView.findViewById(id);
      if (btnTermsUpdatesAgree == null) {
        break missingId;
      }
      // Reached only after all three lookups return non-null views.
      return new LayoutPolicyUpdateSheetBinding((android.widget.FrameLayout) rootView, flTermsBottomSheet, ivArrow, tvTermsUpdateMessage, btnTermsUpdatesAgree);
    }
    // When R.id.btn_terms_updates_agree is missing, the arrow and message were already found, and
    // the exception message ends with that button's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
