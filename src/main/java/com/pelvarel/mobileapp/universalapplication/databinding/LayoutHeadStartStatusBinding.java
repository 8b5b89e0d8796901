/*
 * Binds layout_head_start_status, which holds a member card, a non-member card and two member
 * texts. inflate expands the layout detached, attaches it on request, and hands the root to bind.
 * bind looks up the four children by id in order and builds the binding only if all are found.
 * Otherwise it throws with the first missing id's name.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of layout_head_start_status, written from the code that uses them.
 */
public final class LayoutHeadStartStatusBinding implements ViewBinding {
  /**
   * The root view bind received; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvFlxMemberStatus;

  @NonNull
  public final CardView cvFlxNonMemberStatus;

  @NonNull
  public final AppCompatTextView tvFlxMemberTierXpoints;

  @NonNull
  public final AppCompatTextView tvFlxMemberAddedHeadStarts;

  private LayoutHeadStartStatusBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvFlxMemberStatus, @NonNull CardView cvFlxNonMemberStatus, @NonNull AppCompatTextView tvFlxMemberTierXpoints, @NonNull AppCompatTextView tvFlxMemberAddedHeadStarts) {
    this.rootView = rootView;
    this.cvFlxMemberStatus = cvFlxMemberStatus;
    this.cvFlxNonMemberStatus = cvFlxNonMemberStatus;
    this.tvFlxMemberTierXpoints = tvFlxMemberTierXpoints;
    this.tvFlxMemberAddedHeadStarts = tvFlxMemberAddedHeadStarts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeadStartStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadStartStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return this layout's root instead of the parent.
    View root = inflater.inflate(R.layout.layout_head_start_status, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadStartStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so on a break id names the view that was not found.
    missingId: {
      id = R.id.cv_flx_member_status;
      CardView cvFlxMemberStatus = rootView.findViewById(id);
      if (cvFlxMemberStatus == null) {
        break missingId;
      }

      id = R.id.cv_flx_non_member_status;
      CardView cvFlxNonMemberStatus = rootView.findViewById(id);
      if (cvFlxNonMemberStatus == null) {
        break missingId;
      }

      // This id is also looked up by LayoutHeadStartRedeemBinding, but findViewById searches only
      // this root and its descendants, so the two bindings get separate views.
      id = R.id.tv_flx_member_tier_xpoints;
      AppCompatTextView tvFlxMemberTierXpoints = rootView.findViewById(id);
      if (tvFlxMemberTierXpoints == null) {
        break missingId;
      }

      id = R.id.tv_flx_member_added_head_starts;
      AppCompatTextView tvFlxMemberAddedHeadStarts = rootView.findViewById(id);
      if (tvFlxMemberAddedHeadStarts == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the root must be a ConstraintLayout.
      return new LayoutHeadStartStatusBinding((ConstraintLayout) rootView, cvFlxMemberStatus, cvFlxNonMemberStatus, tvFlxMemberTierXpoints, tvFlxMemberAddedHeadStarts);
    }
    // Example: if cv_flx_non_member_status is missing, id holds its value and the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
