/*
 * Binds layout_head_start_redeem, which holds a member card and a non-member card, each with its
 * own texts, plus a check-mark image. inflate creates a detached root, optionally attaches it to a
 * parent, and passes it to bind. bind resolves all eight children in a fixed order, cards first,
 * then the member views, then the non-member texts. The binding is built only when every lookup
 * succeeds; otherwise a NullPointerException names the first id that was not found. Both cards are
 * always present in the binding, so callers decide between member and non-member display on the
 * existing views.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of layout_head_start_redeem, written from the code that uses them.
 */
public final class LayoutHeadStartRedeemBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot hands back this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvFlxRedeemMember;

  @NonNull
  public final CardView cvFlxRedeemNonMember;

  @NonNull
  public final AppCompatTextView tvFlxMemberTierXpoints;

  @NonNull
  public final AppCompatTextView tvFlxMemberEachTier;

  @NonNull
  public final AppCompatImageView flxHeadStartMemberRedeeemCheckMark;

  @NonNull
  public final AppCompatTextView tvFlxMemberAddedHeadStartsForRedeemedPoints;

  @NonNull
  public final AppCompatTextView tvFlxNonMemberRedeemPointBalance;

  @NonNull
  public final AppCompatTextView tvFlxNonMemberRedeemMessage;

  private LayoutHeadStartRedeemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvFlxRedeemMember, @NonNull CardView cvFlxRedeemNonMember, @NonNull AppCompatTextView tvFlxMemberTierXpoints, @NonNull AppCompatTextView tvFlxMemberEachTier, @NonNull AppCompatImageView flxHeadStartMemberRedeeemCheckMark, @NonNull AppCompatTextView tvFlxMemberAddedHeadStartsForRedeemedPoints, @NonNull AppCompatTextView tvFlxNonMemberRedeemPointBalance, @NonNull AppCompatTextView tvFlxNonMemberRedeemMessage) {
    this.rootView = rootView;
    this.cvFlxRedeemMember = cvFlxRedeemMember;
    this.cvFlxRedeemNonMember = cvFlxRedeemNonMember;
    this.tvFlxMemberTierXpoints = tvFlxMemberTierXpoints;
    this.tvFlxMemberEachTier = tvFlxMemberEachTier;
    this.flxHeadStartMemberRedeeemCheckMark = flxHeadStartMemberRedeeemCheckMark;
    this.tvFlxMemberAddedHeadStartsForRedeemedPoints = tvFlxMemberAddedHeadStartsForRedeemedPoints;
    this.tvFlxNonMemberRedeemPointBalance = tvFlxNonMemberRedeemPointBalance;
    this.tvFlxNonMemberRedeemMessage = tvFlxNonMemberRedeemMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeadStartRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for a root that is not attached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadStartRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the layout root rather than the parent;
    // a parent, when given, still supplies LayoutParams.
    View root = inflater.inflate(R.layout.layout_head_start_redeem, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadStartRedeemBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups share one id variable; each overwrites it before searching, so only the
    // failing lookup's id reaches the throw.
    missingId: {
      // The two cards are checked before any text, so a layout missing a card reports the card
      // even if texts are missing too.
      id = R.id.cv_flx_redeem_member;
      CardView cvFlxRedeemMember = rootView.findViewById(id);
      if (cvFlxRedeemMember == null) {
        break missingId;
      }

      id = R.id.cv_flx_redeem_non_member;
      CardView cvFlxRedeemNonMember = rootView.findViewById(id);
      if (cvFlxRedeemNonMember == null) {
        break missingId;
      }

      id = R.id.tv_flx_member_tier_xpoints;
      AppCompatTextView tvFlxMemberTierXpoints = rootView.findViewById(id);
      if (tvFlxMemberTierXpoints == null) {
        break missingId;
      }

      id = R.id.tv_flx_member_each_tier;
      AppCompatTextView tvFlxMemberEachTier = rootView.findViewById(id);
      if (tvFlxMemberEachTier == null) {
        break missingId;
      }

      // The id is used exactly as named in the resource, and it must match the layout for this
      // lookup to succeed.
      id = R.id.flx_head_start_member_redeeem_check_mark;
      AppCompatImageView flxHeadStartMemberRedeeemCheckMark = rootView.findViewById(id);
      if (flxHeadStartMemberRedeeemCheckMark == null) {
        break missingId;
      }

      id = R.id.tv_flx_member_added_head_starts_for_redeemed_points;
      AppCompatTextView tvFlxMemberAddedHeadStartsForRedeemedPoints = rootView.findViewById(id);
      if (tvFlxMemberAddedHeadStartsForRedeemedPoints == null) {
        break missingId;
      }

      id = R.id.tv_flx_non_member_redeem_point_balance;
      AppCompatTextView tvFlxNonMemberRedeemPointBalance = rootView.findViewById(id);
      if (tvFlxNonMemberRedeemPointBalance == null) {
        break missingId;
      }

      id = R.id.tv_flx_non_member_redeem_message;
      AppCompatTextView tvFlxNonMemberRedeemMessage = rootView.findViewById(id);
      if (tvFlxNonMemberRedeemMessage == null) {
        break missingId;
      }

      // Reached only after all eight views were found; the root must be a ConstraintLayout for the
      // cast.
      return new LayoutHeadStartRedeemBinding((ConstraintLayout) rootView, cvFlxRedeemMember, cvFlxRedeemNonMember, tvFlxMemberTierXpoints, tvFlxMemberEachTier, flxHeadStartMemberRedeeemCheckMark, tvFlxMemberAddedHeadStartsForRedeemedPoints, tvFlxNonMemberRedeemPointBalance, tvFlxNonMemberRedeemMessage);
    }
    // Example: if tv_flx_member_each_tier is missing, the first three lookups succeed, id becomes
    // R.id.tv_flx_member_each_tier, and its full package:id/entry name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
