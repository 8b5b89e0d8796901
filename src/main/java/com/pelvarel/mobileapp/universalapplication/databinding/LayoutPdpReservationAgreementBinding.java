/*
 * Wraps an inflated reservation agreement sheet so callers reach its title bar, title text, arrow
 * icon, a constraint Group, two bullet texts and the agree button through final fields instead of
 * repeated lookups. Both inflate overloads end in bind. bind takes the root as the sheet container
 * and then searches for each child id in a fixed order. The first id that finds no view is turned
 * into its resource name and thrown as a NullPointerException, so a binding object is only built
 * once all seven lookups succeed.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Typed references to the views of layout_pdp_reservation_agreement. */
public final class LayoutPdpReservationAgreementBinding implements ViewBinding {
  /**
   * Private alias of the root, which getRoot hands out to satisfy ViewBinding; bind passes the
   * same view for clPdpAgreementSheet.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPdpAgreementSheet;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatTextView tvAgreementSheetTitle;

  @NonNull
  public final AppCompatImageView ivArrow;

  /**
   * A ConstraintLayout Group: setting its visibility changes every view it references in the
   * layout, not the Group alone.
   */
  @NonNull
  public final Group groupReservationAgreementOld;

  @NonNull
  public final AppCompatTextView tvReservationAgreementBullet1;

  @NonNull
  public final AppCompatTextView tvReservationAgreementBullet3;

  @NonNull
  public final AppCompatButton btnReservationAgree;

  private LayoutPdpReservationAgreementBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPdpAgreementSheet, @NonNull ConstraintLayout clTitle, @NonNull AppCompatTextView tvAgreementSheetTitle, @NonNull AppCompatImageView ivArrow, @NonNull Group groupReservationAgreementOld, @NonNull AppCompatTextView tvReservationAgreementBullet1, @NonNull AppCompatTextView tvReservationAgreementBullet3, @NonNull AppCompatButton btnReservationAgree) {
    this.rootView = rootView;
    this.clPdpAgreementSheet = clPdpAgreementSheet;
    this.clTitle = clTitle;
    this.tvAgreementSheetTitle = tvAgreementSheetTitle;
    this.ivArrow = ivArrow;
    this.groupReservationAgreementOld = groupReservationAgreementOld;
    this.tvReservationAgreementBullet1 = tvReservationAgreementBullet1;
    this.tvReservationAgreementBullet3 = tvReservationAgreementBullet3;
    this.btnReservationAgree = btnReservationAgree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpReservationAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, the root is inflated with no parent layout params and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpReservationAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so a non-null parent only supplies layout params.
    // Attaching is done by hand below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pdp_reservation_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpReservationAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the first missing
    // view for the throw below.
    missingId: {
      // The sheet itself is not looked up but cast from the root, and a root that is not a
      // ConstraintLayout ends in ClassCastException here.
      ConstraintLayout clPdpAgreementSheet = (ConstraintLayout) rootView;

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.tv_agreement_sheet_title;
      AppCompatTextView tvAgreementSheetTitle = rootView.findViewById(id);
      if (tvAgreementSheetTitle == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.group_reservation_agreement_old;
      Group groupReservationAgreementOld = rootView.findViewById(id);
      if (groupReservationAgreementOld == null) {
        break missingId;
      }

      id = R.id.tv_reservation_agreement_bullet1;
      AppCompatTextView tvReservationAgreementBullet1 = rootView.findViewById(id);
      if (tvReservationAgreementBullet1 == null) {
        break missingId;
      }

      id = R.id.tv_reservation_agreement_bullet3;
      AppCompatTextView tvReservationAgreementBullet3 = rootView.findViewById(id);
      if (tvReservationAgreementBullet3 == null) {
        break missingId;
      }

      id = R.id.btn_reservation_agree;
      AppCompatButton btnReservationAgree = rootView.findViewById(id);
      if (btnReservationAgree == null) {
        break missingId;
      }

      return new LayoutPdpReservationAgreementBinding((ConstraintLayout) rootView, clPdpAgreementSheet, clTitle, tvAgreementSheetTitle, ivArrow, groupReservationAgreementOld, tvReservationAgreementBullet1, tvReservationAgreementBullet3, btnReservationAgree);
    }
    // If, say, R.id.iv_arrow finds nothing, id still holds it, and getResourceName yields its full
    // package:id/iv_arrow name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
