/*
 * Turns the core cart row layout into typed view references. The row is rooted at a
 * LinearLayoutCompat and holds address lines, pickup details, quantity controls and several price
 * texts. inflate builds the row from R.layout.recycler_view_item_core_cart and passes it to bind.
 * bind looks up every child by id, in declaration order, inside one labelled block. Any null
 * lookup leaves the block and ends in a NullPointerException naming the missing id; otherwise the
 * private constructor stores all results in public final fields. Unlike the card binding, the root
 * is not exposed as a separate public field, only through getRoot.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class RecyclerViewItemCoreCartBinding implements ViewBinding {
  /**
   * Reachable from outside only through getRoot. None of the public fields aliases it, because
   * bind takes every field from an id lookup.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat addrSection;

  @NonNull
  public final TextView addressFirstLine;

  @NonNull
  public final TextView addressSecondLine;

  @NonNull
  public final TextView addressThirdLine;

  /**
   * Shares the btn_remove id with the card binding but is a plain ImageView here. Ids resolve
   * within each inflated layout, so the two rows do not clash, but the declared types differ.
   */
  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final ConstraintLayout clItemCartRoot;

  @NonNull
  public final ConstraintLayout clItemInfo;

  /**
   * A ConstraintLayout Group: a helper that applies visibility changes to the views it references.
   * bind requires it like any other view, and a missing Group stops the whole binding.
   */
  @NonNull
  public final Group clgSalePrice;

  @NonNull
  public final LinearLayoutCompat description;

  /**
   * Declared as a TextView despite the button-like name. Only its text and click behaviour from
   * TextView are available without a cast.
   */
  @NonNull
  public final TextView editPickupButton;

  @NonNull
  public final TextView electronicArrivalText;

  @NonNull
  public final TextView excludedFromDiscountText;

  @NonNull
  public final TextView freeShippingText;

  @NonNull
  public final AppCompatImageView ivItemImage;

  /**
   * Its type is LinearLayoutCompat, a container, so text has to be set on its children. Looking
   * the id up as a TextView elsewhere would fail with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat nonElectronicArrivalText;

  @NonNull
  public final ConstraintLayout pickupDetailsSection;

  /**
   * An ImageView, not a Button. The cast on assignment in bind requires the layout to hold an
   * ImageView, or a subclass of one, under qty_button.
   */
  @NonNull
  public final ImageView qtyButton;

  @NonNull
  public final LinearLayoutCompat qtySection;

  @NonNull
  public final TextView qtyText;

  @NonNull
  public final TextView shipOrPickupLabel;

  @NonNull
  public final TextView shipOrPickupText;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final AppCompatTextView tvItemName;

  @NonNull
  public final AppCompatTextView tvOriginalPrice;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvProductColorway;

  @NonNull
  public final AppCompatTextView tvProductGenderSizeQty;

  @NonNull
  public final AppCompatTextView tvSalePrice;

  /**
   * Private, so instances come only from bind once every lookup has passed. Arguments are stored
   * unchanged, in the same order as the fields.
   */
  private RecyclerViewItemCoreCartBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat addrSection, @NonNull TextView addressFirstLine,
      @NonNull TextView addressSecondLine, @NonNull TextView addressThirdLine,
      @NonNull ImageView btnRemove, @NonNull ConstraintLayout clItemCartRoot,
      @NonNull ConstraintLayout clItemInfo, @NonNull Group clgSalePrice,
      @NonNull LinearLayoutCompat description, @NonNull TextView editPickupButton,
      @NonNull TextView electronicArrivalText, @NonNull TextView excludedFromDiscountText,
      @NonNull TextView freeShippingText, @NonNull AppCompatImageView ivItemImage,
      @NonNull LinearLayoutCompat nonElectronicArrivalText,
      @NonNull ConstraintLayout pickupDetailsSection, @NonNull ImageView qtyButton,
      @NonNull LinearLayoutCompat qtySection, @NonNull TextView qtyText,
      @NonNull TextView shipOrPickupLabel, @NonNull TextView shipOrPickupText,
      @NonNull TextView storeName, @NonNull AppCompatTextView tvItemName,
      @NonNull AppCompatTextView tvOriginalPrice, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvProductColorway,
      @NonNull AppCompatTextView tvProductGenderSizeQty,
      @NonNull AppCompatTextView tvSalePrice) {
    this.rootView = rootView;
    this.addrSection = addrSection;
    this.addressFirstLine = addressFirstLine;
    this.addressSecondLine = addressSecondLine;
    this.addressThirdLine = addressThirdLine;
    this.btnRemove = btnRemove;
    this.clItemCartRoot = clItemCartRoot;
    this.clItemInfo = clItemInfo;
    this.clgSalePrice = clgSalePrice;
    this.description = description;
    this.editPickupButton = editPickupButton;
    this.electronicArrivalText = electronicArrivalText;
    this.excludedFromDiscountText = excludedFromDiscountText;
    this.freeShippingText = freeShippingText;
    this.ivItemImage = ivItemImage;
    this.nonElectronicArrivalText = nonElectronicArrivalText;
    this.pickupDetailsSection = pickupDetailsSection;
    this.qtyButton = qtyButton;
    this.qtySection = qtySection;
    this.qtyText = qtyText;
    this.shipOrPickupLabel = shipOrPickupLabel;
    this.shipOrPickupText = shipOrPickupText;
    this.storeName = storeName;
    this.tvItemName = tvItemName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvProductColorway = tvProductColorway;
    this.tvProductGenderSizeQty = tvProductGenderSizeQty;
    this.tvSalePrice = tvSalePrice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attachment, the root's layout_ attributes are dropped, and the
   * caller has to give it layout params when adding it.
   */
  @NonNull
  public static RecyclerViewItemCoreCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is used to add
   * the view.
   */
  @NonNull
  public static RecyclerViewItemCoreCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the row root rather than parent.
    // Passing parent still lets the root's layout params be generated from the XML.
    View root = inflater.inflate(R.layout.recycler_view_item_core_cart, parent, false);
    // Attaching manually afterwards keeps root as the row itself, which bind casts to
    // LinearLayoutCompat.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat at the top of this layout. Otherwise the
   * constructor-call cast throws ClassCastException, but only after all lookups below have
   * succeeded.
   */
  @NonNull
  public static RecyclerViewItemCoreCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every break from this block jumps to the error path after it. Only the return at the end of
    // the block avoids the throw.
    missingId: {
      // Each generic findViewById call is cast to the declared field type on assignment, so the
      // layout must hold a compatible view class under every id, as well as the id itself.
      id = R.id.addr_section;
      LinearLayoutCompat addrSection = rootView.findViewById(R.id.addr_section);
      if (addrSection == null) {
        break missingId;
      }

      id = R.id.address_first_line;
      TextView addressFirstLine = rootView.findViewById(R.id.address_first_line);
      if (addressFirstLine == null) {
        break missingId;
      }

      id = R.id.address_second_line;
      TextView addressSecondLine = rootView.findViewById(R.id.address_second_line);
      if (addressSecondLine == null) {
        break missingId;
      }

      id = R.id.address_third_line;
      TextView addressThirdLine = rootView.findViewById(R.id.address_third_line);
      if (addressThirdLine == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      ImageView btnRemove = rootView.findViewById(R.id.btn_remove);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.cl_item_cart_root;
      ConstraintLayout clItemCartRoot = rootView.findViewById(R.id.cl_item_cart_root);
      if (clItemCartRoot == null) {
        break missingId;
      }

      id = R.id.cl_item_info;
      ConstraintLayout clItemInfo = rootView.findViewById(R.id.cl_item_info);
      if (clItemInfo == null) {
        break missingId;
      }

      id = R.id.clg_sale_price;
      Group clgSalePrice = rootView.findViewById(R.id.clg_sale_price);
      if (clgSalePrice == null) {
        break missingId;
      }

      // description is a LinearLayoutCompat container found by id like the others. It has no link
      // to any text content, and bind only checks that it exists.
      id = R.id.description;
      LinearLayoutCompat description = rootView.findViewById(R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.edit_pickup_button;
      TextView editPickupButton = rootView.findViewById(R.id.edit_pickup_button);
      if (editPickupButton == null) {
        break missingId;
      }

      id = R.id.electronic_arrival_text;
      TextView electronicArrivalText = rootView.findViewById(R.id.electronic_arrival_text);
      if (electronicArrivalText == null) {
        break missingId;
      }

      id = R.id.excluded_from_discount_text;
      TextView excludedFromDiscountText = rootView.findViewById(R.id.excluded_from_discount_text);
      if (excludedFromDiscountText == null) {
        break missingId;
      }

      id = R.id.free_shipping_text;
      TextView freeShippingText = rootView.findViewById(R.id.free_shipping_text);
      if (freeShippingText == null) {
        break missingId;
      }

      id = R.id.iv_item_image;
      AppCompatImageView ivItemImage = rootView.findViewById(R.id.iv_item_image);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.non_electronic_arrival_text;
      LinearLayoutCompat nonElectronicArrivalText = rootView.findViewById(R.id.non_electronic_arrival_text);
      if (nonElectronicArrivalText == null) {
        break missingId;
      }

      id = R.id.pickup_details_section;
      ConstraintLayout pickupDetailsSection = rootView.findViewById(R.id.pickup_details_section);
      if (pickupDetailsSection == null) {
        break missingId;
      }

      id = R.id.qty_button;
      ImageView qtyButton = rootView.findViewById(R.id.qty_button);
      if (qtyButton == null) {
        break missingId;
      }

      id = R.id.qty_section;
      LinearLayoutCompat qtySection = rootView.findViewById(R.id.qty_section);
      if (qtySection == null) {
        break missingId;
      }

      id = R.id.qty_text;
      TextView qtyText = rootView.findViewById(R.id.qty_text);
      if (qtyText == null) {
        break missingId;
      }

      id = R.id.ship_or_pickup_label;
      TextView shipOrPickupLabel = rootView.findViewById(R.id.ship_or_pickup_label);
      if (shipOrPickupLabel == null) {
        break missingId;
      }

      id = R.id.ship_or_pickup_text;
      TextView shipOrPickupText = rootView.findViewById(R.id.ship_or_pickup_text);
      if (shipOrPickupText == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = rootView.findViewById(R.id.store_name);
      if (storeName == null) {
        break missingId;
      }

      // Worked case: if tv_item_name is missing, every lookup above it succeeds, id becomes
      // R.id.tv_item_name, the break fires, and the following price and product lookups are
      // skipped. The exception text then reads "Missing required view with ID: " followed by the
      // name in package:id/tv_item_name form.
      id = R.id.tv_item_name;
      AppCompatTextView tvItemName = rootView.findViewById(R.id.tv_item_name);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      AppCompatTextView tvOriginalPrice = rootView.findViewById(R.id.tv_original_price);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = rootView.findViewById(R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_colorway;
      AppCompatTextView tvProductColorway = rootView.findViewById(R.id.tv_product_colorway);
      if (tvProductColorway == null) {
        break missingId;
      }

      id = R.id.tv_product_gender_size_qty;
      AppCompatTextView tvProductGenderSizeQty = rootView.findViewById(R.id.tv_product_gender_size_qty);
      if (tvProductGenderSizeQty == null) {
        break missingId;
      }

      id = R.id.tv_sale_price;
      AppCompatTextView tvSalePrice = rootView.findViewById(R.id.tv_sale_price);
      if (tvSalePrice == null) {
        break missingId;
      }

      // Reached only after every check passed, so all arguments are non-null. This is the one
      // place where the root type cast happens.
      return new RecyclerViewItemCoreCartBinding((LinearLayoutCompat) rootView, addrSection,
          addressFirstLine, addressSecondLine, addressThirdLine, btnRemove, clItemCartRoot,
          clItemInfo, clgSalePrice, description, editPickupButton, electronicArrivalText,
          excludedFromDiscountText, freeShippingText, ivItemImage, nonElectronicArrivalText,
          pickupDetailsSection, qtyButton, qtySection, qtyText, shipOrPickupLabel, shipOrPickupText,
          storeName, tvItemName, tvOriginalPrice, tvPrice, tvProductColorway,
          tvProductGenderSizeQty, tvSalePrice);
    }
    // id is definitely assigned here because each break is preceded by an assignment.
    // getResourceName converts the integer into its readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for a layout that lacks a required view, not for a null
    // argument, so the message is what tells the two apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
