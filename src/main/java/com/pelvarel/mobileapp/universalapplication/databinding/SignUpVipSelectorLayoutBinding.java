/*
 * Keeps typed references to the views of the sign_up_vip_selector_layout layout: three radio
 * choices, a VIP number group with its field, a card holding a second VIP number field, and three
 * buttons. The inflate overloads create the tree and call bind. bind looks up the ten views by id
 * in declaration order and throws at the first one absent, so a returned binding has no null
 * field. Callers reach the ConstraintLayout root through getRoot.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

/**
 * Handles to the views of sign_up_vip_selector_layout, written from the code that uses them.
 */
public final class SignUpVipSelectorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbBecomeVip;

  @NonNull
  public final RadioButton rbRegisterVip;

  @NonNull
  public final RadioButton rbSkipVip;

  /**
   * A container found by id inside the root; it is a different view from the root ConstraintLayout
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clGroupEnterVipNumber;

  /**
   * TextFormFieldView is a custom widget from the validation package; this binding only holds a
   * reference to it.
   */
  @NonNull
  public final TextFormFieldView ffvVipNumber;

  @NonNull
  public final CardView cvEnterVipNumberLayoutSso;

  @NonNull
  public final TextFormFieldView ffvVipNumberSso;

  @NonNull
  public final AppCompatButton btnResendEmail;

  @NonNull
  public final AppCompatButton btnVipHelpNumber;

  @NonNull
  public final AppCompatButton buttonVipSelectorHelpLink;

  /**
   * Private, so only bind creates instances, after all ten lookups have succeeded.
   */
  private SignUpVipSelectorLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton rbBecomeVip, @NonNull RadioButton rbRegisterVip, @NonNull RadioButton rbSkipVip, @NonNull ConstraintLayout clGroupEnterVipNumber, @NonNull TextFormFieldView ffvVipNumber, @NonNull CardView cvEnterVipNumberLayoutSso, @NonNull TextFormFieldView ffvVipNumberSso, @NonNull AppCompatButton btnResendEmail, @NonNull AppCompatButton btnVipHelpNumber, @NonNull AppCompatButton buttonVipSelectorHelpLink) {
    this.rootView = rootView;
    this.rbBecomeVip = rbBecomeVip;
    this.rbRegisterVip = rbRegisterVip;
    this.rbSkipVip = rbSkipVip;
    this.clGroupEnterVipNumber = clGroupEnterVipNumber;
    this.ffvVipNumber = ffvVipNumber;
    this.cvEnterVipNumberLayoutSso = cvEnterVipNumberLayoutSso;
    this.ffvVipNumberSso = ffvVipNumberSso;
    this.btnResendEmail = btnResendEmail;
    this.btnVipHelpNumber = btnVipHelpNumber;
    this.buttonVipSelectorHelpLink = buttonVipSelectorHelpLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpVipSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpVipSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sign_up_vip_selector_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpVipSelectorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each step stores its id in id before searching, so a break leaves the
    // missing view's id there for the message after the block.
    missingId: {
      // Lookups run in field order; for a layout lacking rb_skip_vip, the first two succeed and
      // the exception names rb_skip_vip.
      id = R.id.rb_become_vip;
      RadioButton rbBecomeVip = rootView.findViewById(id);
      if (rbBecomeVip == null) {
        break missingId;
      }

      id = R.id.rb_register_vip;
      RadioButton rbRegisterVip = rootView.findViewById(id);
      if (rbRegisterVip == null) {
        break missingId;
      }

      id = R.id.rb_skip_vip;
      RadioButton rbSkipVip = rootView.findViewById(id);
      if (rbSkipVip == null) {
        break missingId;
      }

      id = R.id.cl_group_enter_vip_number;
      ConstraintLayout clGroupEnterVipNumber = rootView.findViewById(id);
      if (clGroupEnterVipNumber == null) {
        break missingId;
      }

      id = R.id.ffv_vip_number;
      TextFormFieldView ffvVipNumber = rootView.findViewById(id);
      if (ffvVipNumber == null) {
        break missingId;
      }

      id = R.id.cv_enter_vip_number_layout_sso;
      CardView cvEnterVipNumberLayoutSso = rootView.findViewById(id);
      if (cvEnterVipNumberLayoutSso == null) {
        break missingId;
      }

      id = R.id.ffv_vip_number_sso;
      TextFormFieldView ffvVipNumberSso = rootView.findViewById(id);
      if (ffvVipNumberSso == null) {
        break missingId;
      }

      id = R.id.btn_resend_email;
      AppCompatButton btnResendEmail = rootView.findViewById(id);
      if (btnResendEmail == null) {
        break missingId;
      }

      id = R.id.btn_vip_help_number;
      AppCompatButton btnVipHelpNumber = rootView.findViewById(id);
      if (btnVipHelpNumber == null) {
        break missingId;
      }

      id = R.id.button_vip_selector_help_link;
      AppCompatButton buttonVipSelectorHelpLink = rootView.findViewById(id);
      if (buttonVipSelectorHelpLink == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type throws
      // ClassCastException here rather than the NullPointerException below.
      return new SignUpVipSelectorLayoutBinding((ConstraintLayout) rootView, rbBecomeVip, rbRegisterVip, rbSkipVip, clGroupEnterVipNumber, ffvVipNumber, cvEnterVipNumberLayoutSso, ffvVipNumberSso, btnResendEmail, btnVipHelpNumber, buttonVipSelectorHelpLink);
    }
    // getResourceName renders the id as package:type/entry, for example
    // package:id/btn_resend_email when that button is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
