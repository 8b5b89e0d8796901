/*
 * Gives the delivery and pickup speed layout's views to callers as typed fields; its root is a
 * NestedScrollView, so getRoot returns that type. The inflate methods create the tree from
 * R.layout.fragment_delivery_pickup_speed and pass it to bind. bind finds the close button,
 * container, divider, list and title once and stores them in fields that never change.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentDeliveryPickupSpeedBinding implements ViewBinding {
  /**
   * Holds the same object as nsvPaymentListRoot, since both come from the view passed to bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final ConstraintLayout clDeliverySpeed;

  /**
   * Typed as plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final NestedScrollView nsvPaymentListRoot;

  @NonNull
  public final RecyclerView rvDeliverySpeedList;

  @NonNull
  public final AppCompatTextView tvDeliveryPickupSpeedTitle;

  private FragmentDeliveryPickupSpeedBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull ConstraintLayout clDeliverySpeed,
      @NonNull View divider, @NonNull NestedScrollView nsvPaymentListRoot,
      @NonNull RecyclerView rvDeliverySpeedList,
      @NonNull AppCompatTextView tvDeliveryPickupSpeedTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clDeliverySpeed = clDeliverySpeed;
    this.divider = divider;
    this.nsvPaymentListRoot = nsvPaymentListRoot;
    this.rvDeliverySpeedList = rvDeliverySpeedList;
    this.tvDeliveryPickupSpeedTitle = tvDeliveryPickupSpeedTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryPickupSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryPickupSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches manually, so the binding is built the same way
    // whether or not the view is added to parent.
    View root = inflater.inflate(R.layout.fragment_delivery_pickup_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryPickupSpeedBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cl_delivery_speed;
      ConstraintLayout clDeliverySpeed = rootView.findViewById(id);
      if (clDeliverySpeed == null) {
        break missingId;
      }

      id = R.id.divider;
      // Because the target type is View, this lookup can only take the missing-id path and cannot
      // fail on a cast.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The cast to NestedScrollView comes after three lookups. A root of another type passes
      // those lookups and then throws ClassCastException here, not the missing-id exception.
      NestedScrollView nsvPaymentListRoot = (NestedScrollView) rootView;

      id = R.id.rv_delivery_speed_list;
      RecyclerView rvDeliverySpeedList = rootView.findViewById(id);
      if (rvDeliverySpeedList == null) {
        break missingId;
      }

      id = R.id.tv_delivery_pickup_speed_title;
      AppCompatTextView tvDeliveryPickupSpeedTitle = rootView.findViewById(id);
      if (tvDeliveryPickupSpeedTitle == null) {
        break missingId;
      }

      return new FragmentDeliveryPickupSpeedBinding((NestedScrollView) rootView, btnClose,
          clDeliverySpeed, divider, nsvPaymentListRoot, rvDeliverySpeedList,
          tvDeliveryPickupSpeedTitle);
    }
    // id still holds the last id searched. For example, a missing rv_delivery_speed_list leaves id
    // at R.id.rv_delivery_speed_list, and that resource's name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
