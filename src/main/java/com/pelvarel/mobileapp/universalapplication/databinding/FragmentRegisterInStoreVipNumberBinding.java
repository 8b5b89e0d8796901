/*
 * Binds the views of the in-store VIP number layout to typed fields. Both inflate overloads end in
 * bind. bind finds six views by id under the root and uses the root itself as
 * constraintLayoutRegisterInStoreVip. It then either returns a fully populated instance or throws
 * a NullPointerException naming the first id it could not find.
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
import com.google.android.flexbox.FlexboxLayout;

public final class FragmentRegisterInStoreVipNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLinkMyVipNumber;

  @NonNull
  public final AppCompatButton btnVipHelpNumber;

  @NonNull
  public final ConstraintLayout constraintLayoutRegisterInStoreVip;

  /**
   * The view under ffv_vip_number must be the app's TextFormFieldView or a subclass, otherwise the
   * cast in bind's lookup throws ClassCastException.
   */
  @NonNull
  public final TextFormFieldView ffvVipNumber;

  @NonNull
  public final AppCompatTextView tvTermsOfUse;

  @NonNull
  public final AppCompatTextView tvVipNumberHelpText;

  @NonNull
  public final FlexboxLayout vipSelectorHelpLayout;

  private FragmentRegisterInStoreVipNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLinkMyVipNumber, @NonNull AppCompatButton btnVipHelpNumber,
      @NonNull ConstraintLayout constraintLayoutRegisterInStoreVip,
      @NonNull TextFormFieldView ffvVipNumber, @NonNull AppCompatTextView tvTermsOfUse,
      @NonNull AppCompatTextView tvVipNumberHelpText,
      @NonNull FlexboxLayout vipSelectorHelpLayout) {
    this.rootView = rootView;
    this.btnLinkMyVipNumber = btnLinkMyVipNumber;
    this.btnVipHelpNumber = btnVipHelpNumber;
    this.constraintLayoutRegisterInStoreVip = constraintLayoutRegisterInStoreVip;
    this.ffvVipNumber = ffvVipNumber;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvVipNumberHelpText = tvVipNumberHelpText;
    this.vipSelectorHelpLayout = vipSelectorHelpLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterInStoreVipNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attachment, so bind receives the layout root. When
   * attachToParent is true, the root is added with addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentRegisterInStoreVipNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_in_store_vip_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterInStoreVipNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break leaves id set to the failed lookup. For example, if btn_vip_help_number is absent,
    // btn_link_my_vip_number resolves first, id becomes R.id.btn_vip_help_number, and that is the
    // name the error reports.
    missingId: {
      id = R.id.btn_link_my_vip_number;
      AppCompatButton btnLinkMyVipNumber = rootView.findViewById(id);
      if (btnLinkMyVipNumber == null) {
        break missingId;
      }

      id = R.id.btn_vip_help_number;
      AppCompatButton btnVipHelpNumber = rootView.findViewById(id);
      if (btnVipHelpNumber == null) {
        break missingId;
      }

      // The root fills the constraint_layout_register_in_store_vip role, so no lookup or null
      // check is needed. rootView must be a ConstraintLayout, or this cast throws.
      ConstraintLayout constraintLayoutRegisterInStoreVip = (ConstraintLayout) rootView;

      id = R.id.ffv_vip_number;
      TextFormFieldView ffvVipNumber = rootView.findViewById(id);
      if (ffvVipNumber == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_use;
      AppCompatTextView tvTermsOfUse = rootView.findViewById(id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tv_vip_number_help_text;
      AppCompatTextView tvVipNumberHelpText = rootView.findViewById(id);
      if (tvVipNumberHelpText == null) {
        break missingId;
      }

      id = R.id.vip_selector_help_layout;
      FlexboxLayout vipSelectorHelpLayout = rootView.findViewById(id);
      if (vipSelectorHelpLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root is passed twice, once as rootView
      // and once as constraintLayoutRegisterInStoreVip.
      return new FragmentRegisterInStoreVipNumberBinding((ConstraintLayout) rootView,
          btnLinkMyVipNumber, btnVipHelpNumber, constraintLayoutRegisterInStoreVip, ffvVipNumber,
          tvTermsOfUse, tvVipNumberHelpText, vipSelectorHelpLayout);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
