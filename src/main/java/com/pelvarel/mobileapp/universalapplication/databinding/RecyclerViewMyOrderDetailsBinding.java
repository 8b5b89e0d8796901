/*
 * Binds the recycler_view_my_order_details layout, exposing its root ConstraintLayout, a
 * RecyclerView and a status text view. inflate creates the layout and passes it to bind, which
 * checks the two ID-based children and throws a NullPointerException naming the first one absent.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class RecyclerViewMyOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken in bind from the cast root rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout clOrderDetails;

  @NonNull
  public final RecyclerView rvOrdersDetailsTrackitem;

  @NonNull
  public final AppCompatTextView tvOrderDetailsStatus;

  private RecyclerViewMyOrderDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOrderDetails, @NonNull RecyclerView rvOrdersDetailsTrackitem,
      @NonNull AppCompatTextView tvOrderDetailsStatus) {
    this.rootView = rootView;
    this.clOrderDetails = clOrderDetails;
    this.rvOrdersDetailsTrackitem = rvOrdersDetailsTrackitem;
    this.tvOrderDetailsStatus = tvOrderDetailsStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewMyOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewMyOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout root. Attaching, when asked for, is
    // done by addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.recycler_view_my_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewMyOrderDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException while id is still unset. The missing-view path is reached only through
      // the breaks below.
      ConstraintLayout clOrderDetails = (ConstraintLayout) rootView;

      id = R.id.rv_orders_details_trackitem;
      RecyclerView rvOrdersDetailsTrackitem = rootView.findViewById(id);
      if (rvOrdersDetailsTrackitem == null) {
        break missingId;
      }

      id = R.id.tv_order_details_status;
      AppCompatTextView tvOrderDetailsStatus = rootView.findViewById(id);
      if (tvOrderDetailsStatus == null) {
        break missingId;
      }

      return new RecyclerViewMyOrderDetailsBinding((ConstraintLayout) rootView, clOrderDetails,
          rvOrdersDetailsTrackitem, tvOrderDetailsStatus);
    }
    // If the RecyclerView is found but the status text is not, id holds
    // R.id.tv_order_details_status and the message ends in id/tv_order_details_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
