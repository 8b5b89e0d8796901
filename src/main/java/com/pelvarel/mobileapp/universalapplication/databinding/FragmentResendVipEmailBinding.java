/*
 * Gives typed access to the views of the fragment_resend_vip_email layout: a submit button, a
 * TextFormFieldView, two text views and an inner ConstraintLayout under a ConstraintLayout root.
 * The inflate overloads create the tree and pass its root to bind. bind resolves the five children
 * in a fixed order and stops at the first one that is absent. The result cannot be changed
 * afterwards; callers reach the tree through the public fields or through getRoot.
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
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class FragmentResendVipEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final ConstraintLayout constraintLayoutGroupEmail;

  @NonNull
  public final TextFormFieldView ffvEmail;

  @NonNull
  public final AppCompatTextView tvHeaderDetail;

  @NonNull
  public final AppCompatTextView tvHeaderText;

  private FragmentResendVipEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull ConstraintLayout constraintLayoutGroupEmail,
      @NonNull TextFormFieldView ffvEmail, @NonNull AppCompatTextView tvHeaderDetail,
      @NonNull AppCompatTextView tvHeaderText) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.constraintLayoutGroupEmail = constraintLayoutGroupEmail;
    this.ffvEmail = ffvEmail;
    this.tvHeaderDetail = tvHeaderDetail;
    this.tvHeaderText = tvHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResendVipEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params, and
    // nothing is attached, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResendVipEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_resend_vip_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResendVipEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw below, with id still holding the lookup that
    // failed. For example, if both tv_header_detail and tv_header_text are absent, only
    // tv_header_detail is named, because it is tried first.
    missingId: {
      id = R.id.btn_submit;
      AppCompatButton btnSubmit = rootView.findViewById(R.id.btn_submit);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.constraint_layout_group_email;
      ConstraintLayout constraintLayoutGroupEmail = rootView.findViewById(R.id.constraint_layout_group_email);
      if (constraintLayoutGroupEmail == null) {
        break missingId;
      }

      id = R.id.ffv_email;
      // findViewById is generic and casts at this assignment, so a view with this id that has
      // another class throws ClassCastException here.
      TextFormFieldView ffvEmail = rootView.findViewById(R.id.ffv_email);
      if (ffvEmail == null) {
        break missingId;
      }

      id = R.id.tv_header_detail;
      AppCompatTextView tvHeaderDetail = rootView.findViewById(R.id.tv_header_detail);
      if (tvHeaderDetail == null) {
        break missingId;
      }

      id = R.id.tv_header_text;
      AppCompatTextView tvHeaderText = rootView.findViewById(R.id.tv_header_text);
      if (tvHeaderText == null) {
        break missingId;
      }

      // The root is cast, not checked, so bind needs a ConstraintLayout root even when all five
      // children are found.
      return new FragmentResendVipEmailBinding((ConstraintLayout) rootView, btnSubmit,
          constraintLayoutGroupEmail, ffvEmail, tvHeaderDetail, tvHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
