/*
 * Binds the three text views of the layout_flx_benefits_flxcash layout to typed fields, using the
 * same view IDs as LayoutFlxBenefitsBinding but inflating a different layout. Callers inflate or
 * bind, then read the views through the returned binding.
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

public final class LayoutFlxBenefitsFlxcashBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvFlxFreeStandardShipping;

  @NonNull
  public final AppCompatTextView tvFlxMemberOffer;

  @NonNull
  public final AppCompatTextView tvFlxMemberTierXpoints;

  private LayoutFlxBenefitsFlxcashBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutFlxBenefitsFlxcashBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlxBenefitsFlxcashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added to parent below, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_flx_benefits_flxcash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlxBenefitsFlxcashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching the root's subtree, so the first absent view ends
    // the block with its ID kept; if tv_flx_member_tier_xpoints is the only one missing, the two
    // earlier views are found first.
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

      // Only reached when all three views were found; the root cast throws ClassCastException for
      // a root that is not a ConstraintLayout.
      return new LayoutFlxBenefitsFlxcashBinding((ConstraintLayout) rootView,
          tvFlxFreeStandardShipping, tvFlxMemberOffer, tvFlxMemberTierXpoints);
    }
    // Converts the ID recorded before the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
