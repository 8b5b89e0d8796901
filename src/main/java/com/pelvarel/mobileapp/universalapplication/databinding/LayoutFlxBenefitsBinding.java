/*
 * Binds the three text views of the layout_flx_benefits layout to typed fields. inflate builds the
 * tree and calls bind, which finds each text view by ID under the root and either returns the
 * binding or throws, naming the first one missing.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class LayoutFlxBenefitsBinding implements ViewBinding {
  /**
   * Only reference to the root, exposed through getRoot since no public field holds it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvFlxFreeStandardShipping;

  @NonNull
  public final AppCompatTextView tvFlxMemberOffer;

  @NonNull
  public final AppCompatTextView tvFlxMemberTierXpoints;

  private LayoutFlxBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvFlxFreeStandardShipping,
      @NonNull AppCompatTextView tvFlxMemberOffer,
      @NonNull AppCompatTextView tvFlxMemberTierXpoints) {
    this.rootView = rootView;
    this.tvFlxFreeStandardShipping = tvFlxFreeStandardShipping;
    this.tvFlxMemberOffer = tvFlxMemberOffer;
    this.tvFlxMemberTierXpoints = tvFlxMemberTierXpoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlxBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlxBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater only uses parent for layout params; the add happens
    // below and needs parent non-null.
    View root = inflater.inflate(R.layout.layout_flx_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlxBenefitsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and set id first; a missing tv_flx_member_offer, for example,
    // breaks out after the shipping view is found, leaving id on tv_flx_member_offer.
    missingId: {
      id = R.id.tv_flx_free_standard_shipping;
      AppCompatTextView tvFlxFreeStandardShipping = rootView.findViewById(id);
      if (tvFlxFreeStandardShipping == null) {
        break missingId;
      }

      id = R.id.tv_flx_member_offer;
      AppCompatTextView tvFlxMemberOffer = rootView.findViewById(id);
      if (tvFlxMemberOffer == null) {
        break missingId;
      }

      id = R.id.tv_flx_member_tier_xpoints;
      AppCompatTextView tvFlxMemberTierXpoints = rootView.findViewById(id);
      if (tvFlxMemberTierXpoints == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new LayoutFlxBenefitsBinding((ConstraintLayout) rootView, tvFlxFreeStandardShipping,
          tvFlxMemberOffer, tvFlxMemberTierXpoints);
    }
    // The missing view's numeric ID becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
