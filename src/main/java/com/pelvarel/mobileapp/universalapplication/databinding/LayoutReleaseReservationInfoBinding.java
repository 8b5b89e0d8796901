/*
 * Binds a reservation info block: a ConstraintLayout root and three text views. inflate produces
 * the root and passes it to bind, which looks up the three ids in order. At the first id with no
 * view, bind throws a NullPointerException with that id's resource name. Otherwise it builds the
 * binding with the root cast to ConstraintLayout.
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
 * Typed references to the views of layout_release_reservation_info; no field is null after construction.
 */
public final class LayoutReleaseReservationInfoBinding implements ViewBinding {
  /**
   * Only exposed through getRoot; no public field refers to the root.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvReservationDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvReservationNotice;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSeeEntryUpdate;

  private LayoutReleaseReservationInfoBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvReservationDate, @NonNull androidx.appcompat.widget.AppCompatTextView tvReservationNotice, @NonNull androidx.appcompat.widget.AppCompatTextView tvSeeEntryUpdate) {
    this.rootView = rootView;
    this.tvReservationDate = tvReservationDate;
    this.tvReservationNotice = tvReservationNotice;
    this.tvSeeEntryUpdate = tvSeeEntryUpdate;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReleaseReservationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReleaseReservationInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added below, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.layout_release_reservation_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReleaseReservationInfoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction and leaves id at the failed lookup.
    missingId: {
      id = R.id.tv_reservation_date;
      androidx.appcompat.widget.AppCompatTextView tvReservationDate = rootView.findViewById(id);
      if (tvReservationDate == null) {
        break missingId;
      }
      id = R.id.tv_reservation_notice;
      androidx.appcompat.widget.AppCompatTextView tvReservationNotice = rootView.findViewById(id);
      if (tvReservationNotice == null) {
        break missingId;
      }
      id = R.id.tv_see_entry_update;
      androidx.appcompat.widget.AppCompatTextView tvSeeEntryUpdate = rootView.findViewById(id);
      if (tvSeeEntryUpdate == null) {
        break missingId;
      }
      // The cast runs only after the three texts are found, and a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new LayoutReleaseReservationInfoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvReservationDate, tvReservationNotice, tvSeeEntryUpdate);
    }
    // With tv_reservation_date present but tv_reservation_notice absent, the chain stops at the
    // second lookup and the message names tv_reservation_notice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
