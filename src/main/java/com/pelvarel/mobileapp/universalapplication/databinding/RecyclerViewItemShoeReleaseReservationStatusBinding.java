/*
 * Binds the reservation-status row, which holds three included sections: store detail, reservation
 * info and head start, each exposed as a nested binding. bind looks the includes up in that order
 * and binds each one as soon as it is found, before looking for the next. The resulting holder
 * keeps no state beyond these references.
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
 * Typed references to the views of recycler_view_item_shoe_release_reservation_status; no field is null after construction.
 */
public final class RecyclerViewItemShoeReleaseReservationStatusBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Same include id and nested binding type as the default release row, so a helper taking
   * SectionShoeReleaseStoreDetailBinding can fill this section and that row's.
   */
  @NonNull
  public final SectionShoeReleaseStoreDetailBinding includeDetail;

  @NonNull
  public final LayoutReleaseReservationInfoBinding includeReservationInfo;

  @NonNull
  public final LayoutReleaseHeadStartBinding includeHeadStart;

  private RecyclerViewItemShoeReleaseReservationStatusBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull SectionShoeReleaseStoreDetailBinding includeDetail, @NonNull LayoutReleaseReservationInfoBinding includeReservationInfo, @NonNull LayoutReleaseHeadStartBinding includeHeadStart) {
    this.rootView = rootView;
    this.includeDetail = includeDetail;
    this.includeReservationInfo = includeReservationInfo;
    this.includeHeadStart = includeHeadStart;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemShoeReleaseReservationStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemShoeReleaseReservationStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a non-null parent only lends layout params, and attachment happens
    // in the branch below.
    View root = inflater.inflate(R.layout.recycler_view_item_shoe_release_reservation_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because each nested bind runs before the next lookup, a failure inside the store-detail
   * section's bind surfaces before a missing include_head_start would be reported.
   */
  @NonNull
  public static RecyclerViewItemShoeReleaseReservationStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_detail;
      View includeDetail_v = rootView.findViewById(id);
      if (includeDetail_v == null) {
        break missingId;
      }
      SectionShoeReleaseStoreDetailBinding includeDetail = SectionShoeReleaseStoreDetailBinding.bind(includeDetail_v);
      // From here on a missing view reports include_reservation_info; include_detail has already
      // been found and bound.
      id = R.id.include_reservation_info;
      View includeReservationInfo_v = rootView.findViewById(id);
      if (includeReservationInfo_v == null) {
        break missingId;
      }
      LayoutReleaseReservationInfoBinding includeReservationInfo = LayoutReleaseReservationInfoBinding.bind(includeReservationInfo_v);
      id = R.id.include_head_start;
      View includeHeadStart_v = rootView.findViewById(id);
      if (includeHeadStart_v == null) {
        break missingId;
      }
      LayoutReleaseHeadStartBinding includeHeadStart = LayoutReleaseHeadStartBinding.bind(includeHeadStart_v);
      // The root cast sits after all three includes resolve, so a root that is not a
      // ConstraintLayout throws ClassCastException only once every include is present.
      return new RecyclerViewItemShoeReleaseReservationStatusBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, includeDetail, includeReservationInfo, includeHeadStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
