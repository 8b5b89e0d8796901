/*
 * Binds one product line of an order: a details container, a product image and text views for the
 * number, name, price and quantity/size. Every public field is a child found by id. The root
 * ConstraintLayout is held privately and reached through getRoot. bind checks six ids in order,
 * casts the root only when constructing the binding, and throws a NullPointerException naming the
 * first id it could not find.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of recycler_view_my_order_grouping_item (one line item of an order), written from MyOrdersDetailsGroupItemAdapter.
 */
public final class RecyclerViewMyOrderGroupingItemBinding implements ViewBinding {
  /**
   * Private and distinct from clMyOrderDetailsProductDetails, which bind finds by id among the
   * root's descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id rather than taken from the root, so it refers to an inner container, not the
   * whole row.
   */
  @NonNull
  public final ConstraintLayout clMyOrderDetailsProductDetails;

  @NonNull
  public final AppCompatImageView ivMyOrderDetailsProductImage;

  @NonNull
  public final AppCompatTextView tvMyOrderDetailsNumber;

  @NonNull
  public final AppCompatTextView tvMyOrderDetailsProductName;

  @NonNull
  public final AppCompatTextView tvMyOrderDetailsProductPrice;

  @NonNull
  public final AppCompatTextView tvMyOrderDetailsProductQtySize;

  /**
   * Private; the only way to get a fully populated instance is through bind.
   */
  private RecyclerViewMyOrderGroupingItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMyOrderDetailsProductDetails, @NonNull AppCompatImageView ivMyOrderDetailsProductImage, @NonNull AppCompatTextView tvMyOrderDetailsNumber, @NonNull AppCompatTextView tvMyOrderDetailsProductName, @NonNull AppCompatTextView tvMyOrderDetailsProductPrice, @NonNull AppCompatTextView tvMyOrderDetailsProductQtySize) {
    this.rootView = rootView;
    this.clMyOrderDetailsProductDetails = clMyOrderDetailsProductDetails;
    this.ivMyOrderDetailsProductImage = ivMyOrderDetailsProductImage;
    this.tvMyOrderDetailsNumber = tvMyOrderDetailsNumber;
    this.tvMyOrderDetailsProductName = tvMyOrderDetailsProductName;
    this.tvMyOrderDetailsProductPrice = tvMyOrderDetailsProductPrice;
    this.tvMyOrderDetailsProductQtySize = tvMyOrderDetailsProductQtySize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewMyOrderGroupingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewMyOrderGroupingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams. A separate addView follows when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_my_order_grouping_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewMyOrderGroupingItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so a layout missing this container reports it even if every later view is
      // also absent.
      id = R.id.cl_my_order_details_product_details;
      ConstraintLayout clMyOrderDetailsProductDetails = rootView.findViewById(id);
      if (clMyOrderDetailsProductDetails == null) {
        break missingId;
      }

      id = R.id.iv_my_order_details_product_image;
      AppCompatImageView ivMyOrderDetailsProductImage = rootView.findViewById(id);
      if (ivMyOrderDetailsProductImage == null) {
        break missingId;
      }

      id = R.id.tv_my_order_details_number;
      AppCompatTextView tvMyOrderDetailsNumber = rootView.findViewById(id);
      if (tvMyOrderDetailsNumber == null) {
        break missingId;
      }

      // As with every lookup here, the generic findViewById result is assigned to the declared
      // type. A view with this id but an unrelated class throws ClassCastException rather than
      // being treated as missing.
      id = R.id.tv_my_order_details_product_name;
      AppCompatTextView tvMyOrderDetailsProductName = rootView.findViewById(id);
      if (tvMyOrderDetailsProductName == null) {
        break missingId;
      }

      id = R.id.tv_my_order_details_product_price;
      AppCompatTextView tvMyOrderDetailsProductPrice = rootView.findViewById(id);
      if (tvMyOrderDetailsProductPrice == null) {
        break missingId;
      }

      // The last of the six checks. The binding is built only if this one also succeeds.
      id = R.id.tv_my_order_details_product_qty_size;
      AppCompatTextView tvMyOrderDetailsProductQtySize = rootView.findViewById(id);
      if (tvMyOrderDetailsProductQtySize == null) {
        break missingId;
      }

      // The root is cast only at this point, after all six child lookups have passed.
      return new RecyclerViewMyOrderGroupingItemBinding((ConstraintLayout) rootView, clMyOrderDetailsProductDetails, ivMyOrderDetailsProductImage, tvMyOrderDetailsNumber, tvMyOrderDetailsProductName, tvMyOrderDetailsProductPrice, tvMyOrderDetailsProductQtySize);
    }
    // For example, if only tv_my_order_details_price is missing, the container, image, number and
    // name have already been found and the message names the price id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
