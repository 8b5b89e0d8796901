/*
 * Wraps the views of the layout_order_summary_pickup_store layout so callers reach them as typed
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each required child by id, wraps the included address block in its own
 * binding, and only then calls the private constructor. A missing child stops binding with an
 * exception naming its id, so any instance that is returned holds every field non-null.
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

public final class LayoutOrderSummaryPickupStoreBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out by getRoot; bind passes the same object as
   * clOrderSummaryPickupStoreRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOrderSummaryPickupStoreRoot;

  @NonNull
  public final View divider;

  /**
   * Holds the nested binding for the included address layout rather than the raw include view, so
   * its children are reached through it.
   */
  @NonNull
  public final LayoutCcoreOrderSummaryAddressBinding includeAddress;

  @NonNull
  public final RecyclerView rvPickupItems;

  @NonNull
  public final AppCompatTextView tvArrivalTime;

  @NonNull
  public final AppCompatTextView tvPickupAtTitle;

  private LayoutOrderSummaryPickupStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOrderSummaryPickupStoreRoot, @NonNull View divider,
      @NonNull LayoutCcoreOrderSummaryAddressBinding includeAddress,
      @NonNull RecyclerView rvPickupItems, @NonNull AppCompatTextView tvArrivalTime,
      @NonNull AppCompatTextView tvPickupAtTitle) {
    this.rootView = rootView;
    this.clOrderSummaryPickupStoreRoot = clOrderSummaryPickupStoreRoot;
    this.divider = divider;
    this.includeAddress = includeAddress;
    this.rvPickupItems = rvPickupItems;
    this.tvArrivalTime = tvArrivalTime;
    this.tvPickupAtTitle = tvPickupAtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderSummaryPickupStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderSummaryPickupStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root even when a parent is given,
    // and the parent only supplies layout params. Attaching is done by hand below so that bind
    // receives that root and not the parent.
    View root = inflater.inflate(R.layout.layout_order_summary_pickup_store, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderSummaryPickupStoreBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout clOrderSummaryPickupStoreRoot = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.include_address;
      View includeAddress = rootView.findViewById(id);
      if (includeAddress == null) {
        break missingId;
      }
      LayoutCcoreOrderSummaryAddressBinding binding_includeAddress = LayoutCcoreOrderSummaryAddressBinding.bind(includeAddress);

      id = R.id.rv_pickup_items;
      RecyclerView rvPickupItems = rootView.findViewById(id);
      if (rvPickupItems == null) {
        break missingId;
      }

      id = R.id.tv_arrival_time;
      AppCompatTextView tvArrivalTime = rootView.findViewById(id);
      if (tvArrivalTime == null) {
        break missingId;
      }

      id = R.id.tv_pickup_at_title;
      AppCompatTextView tvPickupAtTitle = rootView.findViewById(id);
      if (tvPickupAtTitle == null) {
        break missingId;
      }

      return new LayoutOrderSummaryPickupStoreBinding((ConstraintLayout) rootView,
          clOrderSummaryPickupStoreRoot, divider, binding_includeAddress, rvPickupItems,
          tvArrivalTime, tvPickupAtTitle);
    }
    // id still holds the last id tried, which is the one not found; for a missing rv_pickup_items
    // the message ends in a resource name of the form package:id/rv_pickup_items.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
