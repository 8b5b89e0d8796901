/*
 * Binds one group of an order-details screen: a track-package button, three inner ConstraintLayout
 * containers, a nested RecyclerView and four text views for the recipient email and store name and
 * address. Every public field is a child found by id; the root ConstraintLayout is kept privately
 * and returned by getRoot. Both inflate methods end in bind. bind checks nine ids in a fixed order
 * and casts the root only when it builds the binding, so a missing id is reported before a wrong
 * root type.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of recycler_view_my_order_details_track_group (one status group of an order's line items), written from MyOrdersDetailsGroupAdapter.
 */
public final class RecyclerViewMyOrderDetailsTrackGroupBinding implements ViewBinding {
  /**
   * Not exposed as a public field. Callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOrderDetailsTrackPackage;

  /**
   * A child container found by id, not the root. Hiding it affects only its own subtree.
   */
  @NonNull
  public final ConstraintLayout clOrderDetailsAdditionalInfo;

  /**
   * An inner container looked up by id. It is separate from tvOrderRecipientEmail, which bind
   * finds on its own rather than through this view.
   */
  @NonNull
  public final ConstraintLayout giftRecipientDetails;

  /**
   * The nested list for the group. It is only found here; no adapter or layout manager is set in
   * this binding.
   */
  @NonNull
  public final RecyclerView rvOrdersDetailsGroupLineitem;

  /**
   * Container found by id. The three store text views are looked up from the root, not from this
   * container, so they need not sit inside it for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout storeDetails;

  @NonNull
  public final AppCompatTextView tvOrderRecipientEmail;

  @NonNull
  public final AppCompatTextView tvOrderStoreAddressLine1;

  @NonNull
  public final AppCompatTextView tvOrderStoreAddressLine2;

  @NonNull
  public final AppCompatTextView tvOrderStoreName;

  /**
   * Private, so a binding exists only after bind has found all nine views.
   */
  private RecyclerViewMyOrderDetailsTrackGroupBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnOrderDetailsTrackPackage, @NonNull ConstraintLayout clOrderDetailsAdditionalInfo, @NonNull ConstraintLayout giftRecipientDetails, @NonNull RecyclerView rvOrdersDetailsGroupLineitem, @NonNull ConstraintLayout storeDetails, @NonNull AppCompatTextView tvOrderRecipientEmail, @NonNull AppCompatTextView tvOrderStoreAddressLine1, @NonNull AppCompatTextView tvOrderStoreAddressLine2, @NonNull AppCompatTextView tvOrderStoreName) {
    this.rootView = rootView;
    this.btnOrderDetailsTrackPackage = btnOrderDetailsTrackPackage;
    this.clOrderDetailsAdditionalInfo = clOrderDetailsAdditionalInfo;
    this.giftRecipientDetails = giftRecipientDetails;
    this.rvOrdersDetailsGroupLineitem = rvOrdersDetailsGroupLineitem;
    this.storeDetails = storeDetails;
    this.tvOrderRecipientEmail = tvOrderRecipientEmail;
    this.tvOrderStoreAddressLine1 = tvOrderStoreAddressLine1;
    this.tvOrderStoreAddressLine2 = tvOrderStoreAddressLine2;
    this.tvOrderStoreName = tvOrderStoreName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewMyOrderDetailsTrackGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewMyOrderDetailsTrackGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root its LayoutParams without adding it. attachToParent true
    // with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.recycler_view_my_order_details_track_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewMyOrderDetailsTrackGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. If both store_details and
      // tv_order_store_name are absent, only store_details appears in the message, because it is
      // checked first.
      id = R.id.btn_order_details_track_package;
      AppCompatButton btnOrderDetailsTrackPackage = rootView.findViewById(id);
      if (btnOrderDetailsTrackPackage == null) {
        break missingId;
      }

      id = R.id.cl_order_details_additional_info;
      ConstraintLayout clOrderDetailsAdditionalInfo = rootView.findViewById(id);
      if (clOrderDetailsAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.gift_recipient_details;
      ConstraintLayout giftRecipientDetails = rootView.findViewById(id);
      if (giftRecipientDetails == null) {
        break missingId;
      }

      id = R.id.rv_orders_details_group_lineitem;
      RecyclerView rvOrdersDetailsGroupLineitem = rootView.findViewById(id);
      if (rvOrdersDetailsGroupLineitem == null) {
        break missingId;
      }

      id = R.id.store_details;
      ConstraintLayout storeDetails = rootView.findViewById(id);
      if (storeDetails == null) {
        break missingId;
      }

      // Searched from the root, so this view is found wherever it sits in the tree, not just under
      // giftRecipientDetails.
      id = R.id.tv_order_recipient_email;
      AppCompatTextView tvOrderRecipientEmail = rootView.findViewById(id);
      if (tvOrderRecipientEmail == null) {
        break missingId;
      }

      id = R.id.tv_order_store_address_line1;
      AppCompatTextView tvOrderStoreAddressLine1 = rootView.findViewById(id);
      if (tvOrderStoreAddressLine1 == null) {
        break missingId;
      }

      id = R.id.tv_order_store_address_line2;
      AppCompatTextView tvOrderStoreAddressLine2 = rootView.findViewById(id);
      if (tvOrderStoreAddressLine2 == null) {
        break missingId;
      }

      id = R.id.tv_order_store_name;
      AppCompatTextView tvOrderStoreName = rootView.findViewById(id);
      if (tvOrderStoreName == null) {
        break missingId;
      }

      // The root is cast only here. A non-ConstraintLayout root with all nine ids present throws
      // ClassCastException at this point.
      return new RecyclerViewMyOrderDetailsTrackGroupBinding((ConstraintLayout) rootView, btnOrderDetailsTrackPackage, clOrderDetailsAdditionalInfo, giftRecipientDetails, rvOrdersDetailsGroupLineitem, storeDetails, tvOrderRecipientEmail, tvOrderStoreAddressLine1, tvOrderStoreAddressLine2, tvOrderStoreName);
    }
    // getResourceName turns the stored int id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
