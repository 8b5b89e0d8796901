/*
 * Binds one order-history row: four text views for date, number, status and total, under a
 * ConstraintLayout root. The root is cast once and used as both the private rootView and the
 * public clOrderHistoryItem. Both inflate methods end in bind, which either returns a complete
 * binding or throws a NullPointerException naming the first id it could not find.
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

/**
 * Handles to the views of recycler_view_my_order_history_item (one order of the history), written from MyOrderHistoryAdapter.
 */
public final class RecyclerViewMyOrderHistoryItemBinding implements ViewBinding {
  /**
   * The same object as clOrderHistoryItem; bind passes the cast root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, not a child lookup. Click listeners or changes set here cover the whole row.
   */
  @NonNull
  public final ConstraintLayout clOrderHistoryItem;

  @NonNull
  public final AppCompatTextView tvOrderHistoryDate;

  @NonNull
  public final AppCompatTextView tvOrderHistoryNumber;

  @NonNull
  public final AppCompatTextView tvOrderHistoryStatus;

  @NonNull
  public final AppCompatTextView tvOrderHistoryTotal;

  private RecyclerViewMyOrderHistoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clOrderHistoryItem, @NonNull AppCompatTextView tvOrderHistoryDate, @NonNull AppCompatTextView tvOrderHistoryNumber, @NonNull AppCompatTextView tvOrderHistoryStatus, @NonNull AppCompatTextView tvOrderHistoryTotal) {
    this.rootView = rootView;
    this.clOrderHistoryItem = clOrderHistoryItem;
    this.tvOrderHistoryDate = tvOrderHistoryDate;
    this.tvOrderHistoryNumber = tvOrderHistoryNumber;
    this.tvOrderHistoryStatus = tvOrderHistoryStatus;
    this.tvOrderHistoryTotal = tvOrderHistoryTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewMyOrderHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewMyOrderHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its LayoutParams apply. Adding the view is a separate step that
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_view_my_order_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewMyOrderHistoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // An unchecked cast before any lookup, so a wrong root type throws ClassCastException
      // instead of reporting a missing id.
      ConstraintLayout clOrderHistoryItem = (ConstraintLayout) rootView;

      // Checks run in this order. If both the date and total views are absent, only
      // tv_order_history_date is reported.
      id = R.id.tv_order_history_date;
      AppCompatTextView tvOrderHistoryDate = rootView.findViewById(id);
      if (tvOrderHistoryDate == null) {
        break missingId;
      }

      id = R.id.tv_order_history_number;
      AppCompatTextView tvOrderHistoryNumber = rootView.findViewById(id);
      if (tvOrderHistoryNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_history_status;
      AppCompatTextView tvOrderHistoryStatus = rootView.findViewById(id);
      if (tvOrderHistoryStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_history_total;
      AppCompatTextView tvOrderHistoryTotal = rootView.findViewById(id);
      if (tvOrderHistoryTotal == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clOrderHistoryItem, so both fields
      // hold the same object.
      return new RecyclerViewMyOrderHistoryItemBinding((ConstraintLayout) rootView, clOrderHistoryItem, tvOrderHistoryDate, tvOrderHistoryNumber, tvOrderHistoryStatus, tvOrderHistoryTotal);
    }
    // id is the last one assigned before the break, which is the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
