/*
 * Turns the cart item card layout into typed view references, so callers read public final fields
 * instead of calling findViewById themselves. inflate builds the card from
 * R.layout.recycler_view_item_cart and hands it to bind. bind looks up each required child in a
 * fixed order inside one labelled block, and the private constructor stores the results. The first
 * lookup that comes back null leaves the block, and bind throws a NullPointerException naming that
 * id, so a binding object exists only when every view was found. The pickup-store section is
 * wrapped in its own nested ItemBopisStoreBinding.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.ExtendedAppCompatSpinner;
import com.google.android.material.card.MaterialCardView;

public final class RecyclerViewItemCartBinding implements ViewBinding {
  /**
   * The inflated card. bind casts the same root a second time for cvRootCartItem, so this field
   * and that public one refer to one object.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each of the three Barrier fields is a ConstraintLayout helper that positions itself against
   * the views it references. bind treats each one as required like any visible view, so taking one
   * out of the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierBtnRemove;

  @NonNull
  public final Barrier barrierImagePrice;

  @NonNull
  public final Barrier barrierPickupMessage;

  @NonNull
  public final AppCompatButton btnRemove;

  @NonNull
  public final AppCompatButton btnShippingOptions;

  /**
   * Holds a nested binding rather than a plain view: bind finds the cl_bopis_store view and passes
   * it to ItemBopisStoreBinding.bind, so that section's children are reached through this object.
   */
  @NonNull
  public final ItemBopisStoreBinding clBopisStore;

  @NonNull
  public final ConstraintLayout clItemCartRoot;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final MaterialCardView cvRootCartItem;

  @NonNull
  public final AppCompatImageView ivItemImage;

  /**
   * Both spinners are ExtendedAppCompatSpinner. The generic findViewById result is cast to that
   * class on assignment, so any other view type under spinner_quantity or spinner_size fails in
   * bind with ClassCastException.
   */
  @NonNull
  public final ExtendedAppCompatSpinner spinnerQuantity;

  @NonNull
  public final ExtendedAppCompatSpinner spinnerSize;

  @NonNull
  public final AppCompatTextView tvBopisOneDayPickupMessage;

  @NonNull
  public final AppCompatTextView tvBopisStandardPickupMessage;

  @NonNull
  public final AppCompatTextView tvExcludesFreeShipping;

  @NonNull
  public final AppCompatTextView tvExpectedShipDate;

  @NonNull
  public final AppCompatTextView tvItemName;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvProductCategory;

  @NonNull
  public final AppCompatTextView tvRestriction;

  @NonNull
  public final AppCompatTextView tvWidth;

  /**
   * Private, so the only way to get an instance is through bind after every lookup has succeeded.
   * Each argument is stored unchanged in the field of the same name.
   */
  private RecyclerViewItemCartBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrierBtnRemove, @NonNull Barrier barrierImagePrice,
      @NonNull Barrier barrierPickupMessage, @NonNull AppCompatButton btnRemove,
      @NonNull AppCompatButton btnShippingOptions, @NonNull ItemBopisStoreBinding clBopisStore,
      @NonNull ConstraintLayout clItemCartRoot, @NonNull MaterialCardView cvRootCartItem,
      @NonNull AppCompatImageView ivItemImage, @NonNull ExtendedAppCompatSpinner spinnerQuantity,
      @NonNull ExtendedAppCompatSpinner spinnerSize,
      @NonNull AppCompatTextView tvBopisOneDayPickupMessage,
      @NonNull AppCompatTextView tvBopisStandardPickupMessage,
      @NonNull AppCompatTextView tvExcludesFreeShipping,
      @NonNull AppCompatTextView tvExpectedShipDate, @NonNull AppCompatTextView tvItemName,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvProductCategory,
      @NonNull AppCompatTextView tvRestriction, @NonNull AppCompatTextView tvWidth) {
    this.rootView = rootView;
    this.barrierBtnRemove = barrierBtnRemove;
    this.barrierImagePrice = barrierImagePrice;
    this.barrierPickupMessage = barrierPickupMessage;
    this.btnRemove = btnRemove;
    this.btnShippingOptions = btnShippingOptions;
    this.clBopisStore = clBopisStore;
    this.clItemCartRoot = clItemCartRoot;
    this.cvRootCartItem = cvRootCartItem;
    this.ivItemImage = ivItemImage;
    this.spinnerQuantity = spinnerQuantity;
    this.spinnerSize = spinnerSize;
    this.tvBopisOneDayPickupMessage = tvBopisOneDayPickupMessage;
    this.tvBopisStandardPickupMessage = tvBopisStandardPickupMessage;
    this.tvExcludesFreeShipping = tvExcludesFreeShipping;
    this.tvExpectedShipDate = tvExpectedShipDate;
    this.tvItemName = tvItemName;
    this.tvPrice = tvPrice;
    this.tvProductCategory = tvProductCategory;
    this.tvRestriction = tvRestriction;
    this.tvWidth = tvWidth;
  }

  /**
   * Typed as MaterialCardView rather than View, so callers can use card methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build layout params from, and the
   * root's layout_ attributes in the XML are not applied.
   */
  @NonNull
  public static RecyclerViewItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced to add the view.
   */
  @NonNull
  public static RecyclerViewItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so that inflate returns the layout root itself rather than
    // the parent. Passing parent still lets the inflater build layout params for the root from the
    // XML.
    View root = inflater.inflate(R.layout.recycler_view_item_cart, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the card, which bind needs in
      // order to cast it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the card at the top of this layout: it is cast to MaterialCardView, and each
   * child is searched for beneath it.
   */
  @NonNull
  public static RecyclerViewItemCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Returning from inside this block is the only success path. Every break lands after the
    // block, with id still holding the lookup that failed.
    missingId: {
      id = R.id.barrier_btn_remove;
      Barrier barrierBtnRemove = rootView.findViewById(R.id.barrier_btn_remove);
      if (barrierBtnRemove == null) {
        break missingId;
      }

      id = R.id.barrier_image_price;
      Barrier barrierImagePrice = rootView.findViewById(R.id.barrier_image_price);
      if (barrierImagePrice == null) {
        break missingId;
      }

      id = R.id.barrier_pickup_message;
      Barrier barrierPickupMessage = rootView.findViewById(R.id.barrier_pickup_message);
      if (barrierPickupMessage == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      AppCompatButton btnRemove = rootView.findViewById(R.id.btn_remove);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btn_shipping_options;
      AppCompatButton btnShippingOptions = rootView.findViewById(R.id.btn_shipping_options);
      if (btnShippingOptions == null) {
        break missingId;
      }

      id = R.id.cl_bopis_store;
      View clBopisStore = rootView.findViewById(R.id.cl_bopis_store);
      if (clBopisStore == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, so anything
      // ItemBopisStoreBinding.bind raises for its own children surfaces here, before the remaining
      // lookups run.
      ItemBopisStoreBinding binding_clBopisStore = ItemBopisStoreBinding.bind(clBopisStore);

      id = R.id.cl_item_cart_root;
      ConstraintLayout clItemCartRoot = rootView.findViewById(R.id.cl_item_cart_root);
      if (clItemCartRoot == null) {
        break missingId;
      }

      // No id is recorded here because the card is the root itself. A root of the wrong type
      // raises ClassCastException, not the missing-view error.
      MaterialCardView cvRootCartItem = (MaterialCardView) rootView;

      id = R.id.iv_item_image;
      AppCompatImageView ivItemImage = rootView.findViewById(R.id.iv_item_image);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.spinner_quantity;
      ExtendedAppCompatSpinner spinnerQuantity = rootView.findViewById(R.id.spinner_quantity);
      if (spinnerQuantity == null) {
        break missingId;
      }

      id = R.id.spinner_size;
      ExtendedAppCompatSpinner spinnerSize = rootView.findViewById(R.id.spinner_size);
      if (spinnerSize == null) {
        break missingId;
      }

      id = R.id.tv_bopis_one_day_pickup_message;
      AppCompatTextView tvBopisOneDayPickupMessage = rootView.findViewById(R.id.tv_bopis_one_day_pickup_message);
      if (tvBopisOneDayPickupMessage == null) {
        break missingId;
      }

      id = R.id.tv_bopis_standard_pickup_message;
      AppCompatTextView tvBopisStandardPickupMessage = rootView.findViewById(R.id.tv_bopis_standard_pickup_message);
      if (tvBopisStandardPickupMessage == null) {
        break missingId;
      }

      id = R.id.tv_excludes_free_shipping;
      AppCompatTextView tvExcludesFreeShipping = rootView.findViewById(R.id.tv_excludes_free_shipping);
      if (tvExcludesFreeShipping == null) {
        break missingId;
      }

      id = R.id.tv_expected_ship_date;
      AppCompatTextView tvExpectedShipDate = rootView.findViewById(R.id.tv_expected_ship_date);
      if (tvExpectedShipDate == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      AppCompatTextView tvItemName = rootView.findViewById(R.id.tv_item_name);
      if (tvItemName == null) {
        break missingId;
      }

      // Worked case: if tv_price is absent from the layout, the earlier lookups all pass, id
      // becomes R.id.tv_price, and the break fires. The message then ends with the name in
      // package:id/tv_price form, and the later lookups never run.
      id = R.id.tv_price;
      AppCompatTextView tvPrice = rootView.findViewById(R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_category;
      AppCompatTextView tvProductCategory = rootView.findViewById(R.id.tv_product_category);
      if (tvProductCategory == null) {
        break missingId;
      }

      id = R.id.tv_restriction;
      AppCompatTextView tvRestriction = rootView.findViewById(R.id.tv_restriction);
      if (tvRestriction == null) {
        break missingId;
      }

      id = R.id.tv_width;
      AppCompatTextView tvWidth = rootView.findViewById(R.id.tv_width);
      if (tvWidth == null) {
        break missingId;
      }

      // Reached only when no check broke out, so every argument is non-null, as the @NonNull
      // fields require.
      return new RecyclerViewItemCartBinding((MaterialCardView) rootView, barrierBtnRemove,
          barrierImagePrice, barrierPickupMessage, btnRemove, btnShippingOptions,
          binding_clBopisStore, clItemCartRoot, cvRootCartItem, ivItemImage, spinnerQuantity,
          spinnerSize, tvBopisOneDayPickupMessage, tvBopisStandardPickupMessage,
          tvExcludesFreeShipping, tvExpectedShipDate, tvItemName, tvPrice, tvProductCategory,
          tvRestriction, tvWidth);
    }
    // Java's definite-assignment rule accepts this read of id because each break follows an id
    // assignment. getResourceName turns the numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain NullPointerException rather than a dedicated type, so a caller that wants to handle
    // a layout without a required view has to catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
