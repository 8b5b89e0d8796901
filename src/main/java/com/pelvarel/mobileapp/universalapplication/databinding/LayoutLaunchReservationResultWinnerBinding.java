/*
 * Wraps an inflated winner-result layout and keeps references to its four text views and two
 * buttons, so callers can fill in the reservation details and react to the two choices. The
 * inflate overloads build the tree from the layout resource and then call bind. bind looks each
 * view up by ID in a fixed order and stops at the first one it cannot find. The private
 * constructor runs only after all six lookups succeed, so no field of a built instance is null.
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

/**
 * Handles to the views of layout_launch_reservation_result_winner, written from the code that uses them.
 */
public final class LayoutLaunchReservationResultWinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and the five below are assigned once in the constructor from the views bind found.
   * The fields are final, so rebinding a tree produces a new instance rather than updating this
   * one.
   */
  @NonNull
  public final AppCompatTextView tvWinnerAddress;

  @NonNull
  public final AppCompatTextView tvWinnerAddress2;

  @NonNull
  public final AppCompatTextView tvWinnerTime;

  @NonNull
  public final AppCompatTextView tvWinnerReserveInfo;

  @NonNull
  public final AppCompatButton btnWinnerConfirmReservation;

  @NonNull
  public final AppCompatButton btnWinnerPassReservation;

  private LayoutLaunchReservationResultWinnerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvWinnerAddress, @NonNull AppCompatTextView tvWinnerAddress2, @NonNull AppCompatTextView tvWinnerTime, @NonNull AppCompatTextView tvWinnerReserveInfo, @NonNull AppCompatButton btnWinnerConfirmReservation, @NonNull AppCompatButton btnWinnerPassReservation) {
    this.rootView = rootView;
    this.tvWinnerAddress = tvWinnerAddress;
    this.tvWinnerAddress2 = tvWinnerAddress2;
    this.tvWinnerTime = tvWinnerTime;
    this.tvWinnerReserveInfo = tvWinnerReserveInfo;
    this.btnWinnerConfirmReservation = btnWinnerConfirmReservation;
    this.btnWinnerPassReservation = btnWinnerPassReservation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLaunchReservationResultWinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLaunchReservationResultWinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout parameters without
    // attaching it. When attachToParent is true, addView does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_launch_reservation_result_winner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLaunchReservationResultWinnerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the same order as the constructor's parameters, and the first null result
    // breaks out of the block. For example, if the address views are found but tv_winner_time is
    // not, id still equals R.id.tv_winner_time when the break happens. The exception then names
    // that resource, and the later IDs are never checked.
    missingId: {
      id = R.id.tv_winner_address;
      AppCompatTextView tvWinnerAddress = rootView.findViewById(id);
      if (tvWinnerAddress == null) {
        break missingId;
      }

      id = R.id.tv_winner_address2;
      AppCompatTextView tvWinnerAddress2 = rootView.findViewById(id);
      if (tvWinnerAddress2 == null) {
        break missingId;
      }

      id = R.id.tv_winner_time;
      AppCompatTextView tvWinnerTime = rootView.findViewById(id);
      if (tvWinnerTime == null) {
        break missingId;
      }

      id = R.id.tv_winner_reserve_info;
      AppCompatTextView tvWinnerReserveInfo = rootView.findViewById(id);
      if (tvWinnerReserveInfo == null) {
        break missingId;
      }

      id = R.id.btn_winner_confirm_reservation;
      AppCompatButton btnWinnerConfirmReservation = rootView.findViewById(id);
      if (btnWinnerConfirmReservation == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor means all six IDs resolved to views in
      // this tree.
      id = R.id.btn_winner_pass_reservation;
      AppCompatButton btnWinnerPassReservation = rootView.findViewById(id);
      if (btnWinnerPassReservation == null) {
        break missingId;
      }

      // The root itself is cast without a check, so a non-ConstraintLayout root throws
      // ClassCastException even when all six children exist.
      return new LayoutLaunchReservationResultWinnerBinding((ConstraintLayout) rootView, tvWinnerAddress, tvWinnerAddress2, tvWinnerTime, tvWinnerReserveInfo, btnWinnerConfirmReservation, btnWinnerPassReservation);
    }
    // id holds whichever lookup failed last, and getResourceName turns it into the resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
