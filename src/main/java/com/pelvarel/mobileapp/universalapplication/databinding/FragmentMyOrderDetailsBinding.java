/*
 * Gives typed, non-null access to the children of fragment_my_order_details, all found by id under
 * one ConstraintLayout root. The two inflate overloads inflate the layout, optionally add it to a
 * parent, and hand the root to bind. bind checks all 29 required children in field order. It then
 * either builds the binding through the private constructor or throws a NullPointerException
 * naming the first id not found. No child here is an include, so every field is a plain view and
 * bind creates no nested binding.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of fragment_my_order_details (one order: date, number and total, line items by status, payment, billing address, totals and in-store return barcode), written from MyOrdersDetailsFragment.
 */
public final class FragmentMyOrderDetailsBinding implements ViewBinding {
  /**
   * The view handed to bind and returned by getRoot; bind casts it to ConstraintLayout only after
   * every child is found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The buttons are plain AppCompatButton handles; this class sets no listener or text on them.
   */
  @NonNull
  public final AppCompatButton btnSeeGuidelines;

  @NonNull
  public final AppCompatButton btnStartReturnExchange;

  @NonNull
  public final ConstraintLayout clInStoreReturn;

  @NonNull
  public final ConstraintLayout clOrderDetailsPayment;

  /**
   * cvBillingAddress, cvCardPayment and cvGiftCardPayment are typed as androidx CardView. A view
   * of another class under these ids makes the implicit cast in bind throw ClassCastException.
   */
  @NonNull
  public final CardView cvBillingAddress;

  @NonNull
  public final CardView cvCardPayment;

  @NonNull
  public final CardView cvGiftCardPayment;

  @NonNull
  public final AppCompatImageView ivCardTypeIcon;

  @NonNull
  public final AppCompatImageView ivReturnOrderInPersonBarcode;

  /**
   * bind sets no adapter or layout manager on this RecyclerView; it only hands back the view found
   * under rv_my_orders_details.
   */
  @NonNull
  public final RecyclerView rvMyOrdersDetails;

  @NonNull
  public final AppCompatTextView tvBillingAddress;

  @NonNull
  public final AppCompatTextView tvBillingInfoAddressCity;

  @NonNull
  public final AppCompatTextView tvBillingInfoAddressLine;

  @NonNull
  public final AppCompatTextView tvOrderDate;

  @NonNull
  public final AppCompatTextView tvOrderNumUnderBarcodeTitle;

  @NonNull
  public final AppCompatTextView tvOrderNumberAndTotal;

  @NonNull
  public final AppCompatTextView tvPaymentCardNumberType;

  /**
   * Discounts, flx cash applied, gift cards and sub total each have both a label handle and a
   * Value handle. Shipping and handling, tax and total expose only their Value views, and
   * tvProductItems has no Value partner.
   */
  @NonNull
  public final AppCompatTextView tvProductDiscounts;

  @NonNull
  public final AppCompatTextView tvProductDiscountsValue;

  @NonNull
  public final AppCompatTextView tvProductFlxCashApplied;

  @NonNull
  public final AppCompatTextView tvProductFlxCashAppliedValue;

  @NonNull
  public final AppCompatTextView tvProductGiftCards;

  @NonNull
  public final AppCompatTextView tvProductGiftCardsValue;

  @NonNull
  public final AppCompatTextView tvProductItems;

  @NonNull
  public final AppCompatTextView tvProductShippingHandlingValue;

  @NonNull
  public final AppCompatTextView tvProductSubTotal;

  @NonNull
  public final AppCompatTextView tvProductSubTotalValue;

  @NonNull
  public final AppCompatTextView tvProductTaxValue;

  @NonNull
  public final AppCompatTextView tvProductTotalValue;

  private FragmentMyOrderDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSeeGuidelines, @NonNull AppCompatButton btnStartReturnExchange, @NonNull ConstraintLayout clInStoreReturn, @NonNull ConstraintLayout clOrderDetailsPayment, @NonNull CardView cvBillingAddress, @NonNull CardView cvCardPayment, @NonNull CardView cvGiftCardPayment, @NonNull AppCompatImageView ivCardTypeIcon, @NonNull AppCompatImageView ivReturnOrderInPersonBarcode, @NonNull RecyclerView rvMyOrdersDetails, @NonNull AppCompatTextView tvBillingAddress, @NonNull AppCompatTextView tvBillingInfoAddressCity, @NonNull AppCompatTextView tvBillingInfoAddressLine, @NonNull AppCompatTextView tvOrderDate, @NonNull AppCompatTextView tvOrderNumUnderBarcodeTitle, @NonNull AppCompatTextView tvOrderNumberAndTotal, @NonNull AppCompatTextView tvPaymentCardNumberType, @NonNull AppCompatTextView tvProductDiscounts, @NonNull AppCompatTextView tvProductDiscountsValue, @NonNull AppCompatTextView tvProductFlxCashApplied, @NonNull AppCompatTextView tvProductFlxCashAppliedValue, @NonNull AppCompatTextView tvProductGiftCards, @NonNull AppCompatTextView tvProductGiftCardsValue, @NonNull AppCompatTextView tvProductItems, @NonNull AppCompatTextView tvProductShippingHandlingValue, @NonNull AppCompatTextView tvProductSubTotal, @NonNull AppCompatTextView tvProductSubTotalValue, @NonNull AppCompatTextView tvProductTaxValue, @NonNull AppCompatTextView tvProductTotalValue) {
    this.rootView = rootView;
    this.btnSeeGuidelines = btnSeeGuidelines;
    this.btnStartReturnExchange = btnStartReturnExchange;
    this.clInStoreReturn = clInStoreReturn;
    this.clOrderDetailsPayment = clOrderDetailsPayment;
    this.cvBillingAddress = cvBillingAddress;
    this.cvCardPayment = cvCardPayment;
    this.cvGiftCardPayment = cvGiftCardPayment;
    this.ivCardTypeIcon = ivCardTypeIcon;
    this.ivReturnOrderInPersonBarcode = ivReturnOrderInPersonBarcode;
    this.rvMyOrdersDetails = rvMyOrdersDetails;
    this.tvBillingAddress = tvBillingAddress;
    this.tvBillingInfoAddressCity = tvBillingInfoAddressCity;
    this.tvBillingInfoAddressLine = tvBillingInfoAddressLine;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderNumUnderBarcodeTitle = tvOrderNumUnderBarcodeTitle;
    this.tvOrderNumberAndTotal = tvOrderNumberAndTotal;
    this.tvPaymentCardNumberType = tvPaymentCardNumberType;
    this.tvProductDiscounts = tvProductDiscounts;
    this.tvProductDiscountsValue = tvProductDiscountsValue;
    this.tvProductFlxCashApplied = tvProductFlxCashApplied;
    this.tvProductFlxCashAppliedValue = tvProductFlxCashAppliedValue;
    this.tvProductGiftCards = tvProductGiftCards;
    this.tvProductGiftCardsValue = tvProductGiftCardsValue;
    this.tvProductItems = tvProductItems;
    this.tvProductShippingHandlingValue = tvProductShippingHandlingValue;
    this.tvProductSubTotal = tvProductSubTotal;
    this.tvProductSubTotalValue = tvProductSubTotalValue;
    this.tvProductTaxValue = tvProductTaxValue;
    this.tvProductTotalValue = tvProductTotalValue;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. With no parent, the inflater has no container
   * from which to build layout params for the root's layout_ attributes.
   */
  @NonNull
  public static FragmentMyOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to the inflater is always false. inflate then returns the new root rather
    // than parent, while parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_my_order_details, parent, false);
    // A true attachToParent requires a non-null parent. The add happens before bind, so a
    // missing-id failure leaves the root already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of fragment_my_order_details. findViewById searches that root and all its
   * descendants, so each id must be unique enough that the first match is the intended view.
   */
  @NonNull
  public static FragmentMyOrderDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks follow the field declarations: with tv_order_date and btn_see_guidelines both
    // missing, the message names btn_see_guidelines, because that check runs first.
    missingId: {
      id = R.id.btn_see_guidelines;
      // findViewById is generic, so assigning its result to AppCompatButton inserts a cast. A
      // plain Button or other class under this id throws ClassCastException rather than reaching
      // the missing-id path.
      AppCompatButton btnSeeGuidelines = rootView.findViewById(id);
      if (btnSeeGuidelines == null) {
        break missingId;
      }

      id = R.id.btn_start_return_exchange;
      AppCompatButton btnStartReturnExchange = rootView.findViewById(id);
      if (btnStartReturnExchange == null) {
        break missingId;
      }

      id = R.id.cl_in_store_return;
      ConstraintLayout clInStoreReturn = rootView.findViewById(id);
      if (clInStoreReturn == null) {
        break missingId;
      }

      id = R.id.cl_order_details_payment;
      ConstraintLayout clOrderDetailsPayment = rootView.findViewById(id);
      if (clOrderDetailsPayment == null) {
        break missingId;
      }

      id = R.id.cv_billing_address;
      CardView cvBillingAddress = rootView.findViewById(id);
      if (cvBillingAddress == null) {
        break missingId;
      }

      id = R.id.cv_card_payment;
      CardView cvCardPayment = rootView.findViewById(id);
      if (cvCardPayment == null) {
        break missingId;
      }

      id = R.id.cv_gift_card_payment;
      CardView cvGiftCardPayment = rootView.findViewById(id);
      if (cvGiftCardPayment == null) {
        break missingId;
      }

      id = R.id.iv_card_type_icon;
      AppCompatImageView ivCardTypeIcon = rootView.findViewById(id);
      if (ivCardTypeIcon == null) {
        break missingId;
      }

      id = R.id.iv_return_order_in_person_barcode;
      AppCompatImageView ivReturnOrderInPersonBarcode = rootView.findViewById(id);
      if (ivReturnOrderInPersonBarcode == null) {
        break missingId;
      }

      id = R.id.rv_my_orders_details;
      // The RecyclerView lookup works like the others; it has no special case, and its contents
      // are left to whoever uses the binding.
      RecyclerView rvMyOrdersDetails = rootView.findViewById(id);
      if (rvMyOrdersDetails == null) {
        break missingId;
      }

      id = R.id.tv_billing_address;
      AppCompatTextView tvBillingAddress = rootView.findViewById(id);
      if (tvBillingAddress == null) {
        break missingId;
      }

      id = R.id.tv_billing_info_address_city;
      AppCompatTextView tvBillingInfoAddressCity = rootView.findViewById(id);
      if (tvBillingInfoAddressCity == null) {
        break missingId;
      }

      id = R.id.tv_billing_info_address_line;
      AppCompatTextView tvBillingInfoAddressLine = rootView.findViewById(id);
      if (tvBillingInfoAddressLine == null) {
        break missingId;
      }

      id = R.id.tv_order_date;
      AppCompatTextView tvOrderDate = rootView.findViewById(id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tv_order_num_under_barcode_title;
      AppCompatTextView tvOrderNumUnderBarcodeTitle = rootView.findViewById(id);
      if (tvOrderNumUnderBarcodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_number_and_total;
      AppCompatTextView tvOrderNumberAndTotal = rootView.findViewById(id);
      if (tvOrderNumberAndTotal == null) {
        break missingId;
      }

      id = R.id.tv_payment_card_number_type;
      AppCompatTextView tvPaymentCardNumberType = rootView.findViewById(id);
      if (tvPaymentCardNumberType == null) {
        break missingId;
      }

      id = R.id.tv_product_discounts;
      AppCompatTextView tvProductDiscounts = rootView.findViewById(id);
      if (tvProductDiscounts == null) {
        break missingId;
      }

      id = R.id.tv_product_discounts_value;
      AppCompatTextView tvProductDiscountsValue = rootView.findViewById(id);
      if (tvProductDiscountsValue == null) {
        break missingId;
      }

      id = R.id.tv_product_flx_cash_applied;
      AppCompatTextView tvProductFlxCashApplied = rootView.findViewById(id);
      if (tvProductFlxCashApplied == null) {
        break missingId;
      }

      id = R.id.tv_product_flx_cash_applied_value;
      AppCompatTextView tvProductFlxCashAppliedValue = rootView.findViewById(id);
      if (tvProductFlxCashAppliedValue == null) {
        break missingId;
      }

      id = R.id.tv_product_gift_cards;
      AppCompatTextView tvProductGiftCards = rootView.findViewById(id);
      if (tvProductGiftCards == null) {
        break missingId;
      }

      id = R.id.tv_product_gift_cards_value;
      AppCompatTextView tvProductGiftCardsValue = rootView.findViewById(id);
      if (tvProductGiftCardsValue == null) {
        break missingId;
      }

      id = R.id.tv_product_items;
      AppCompatTextView tvProductItems = rootView.findViewById(id);
      if (tvProductItems == null) {
        break missingId;
      }

      id = R.id.tv_product_shipping_handling_value;
      AppCompatTextView tvProductShippingHandlingValue = rootView.findViewById(id);
      if (tvProductShippingHandlingValue == null) {
        break missingId;
      }

      id = R.id.tv_product_sub_total;
      AppCompatTextView tvProductSubTotal = rootView.findViewById(id);
      if (tvProductSubTotal == null) {
        break missingId;
      }

      id = R.id.tv_product_sub_total_value;
      AppCompatTextView tvProductSubTotalValue = rootView.findViewById(id);
      if (tvProductSubTotalValue == null) {
        break missingId;
      }

      id = R.id.tv_product_tax_value;
      AppCompatTextView tvProductTaxValue = rootView.findViewById(id);
      if (tvProductTaxValue == null) {
        break missingId;
      }

      id = R.id.tv_product_total_value;
      AppCompatTextView tvProductTotalValue = rootView.findViewById(id);
      if (tvProductTotalValue == null) {
        break missingId;
      }

      // The cast of rootView runs only after every lookup succeeded. A root that is not a
      // ConstraintLayout therefore passes all 29 checks and then throws ClassCastException here.
      return new FragmentMyOrderDetailsBinding((ConstraintLayout) rootView, btnSeeGuidelines, btnStartReturnExchange, clInStoreReturn, clOrderDetailsPayment, cvBillingAddress, cvCardPayment, cvGiftCardPayment, ivCardTypeIcon, ivReturnOrderInPersonBarcode, rvMyOrdersDetails, tvBillingAddress, tvBillingInfoAddressCity, tvBillingInfoAddressLine, tvOrderDate, tvOrderNumUnderBarcodeTitle, tvOrderNumberAndTotal, tvPaymentCardNumberType, tvProductDiscounts, tvProductDiscountsValue, tvProductFlxCashApplied, tvProductFlxCashAppliedValue, tvProductGiftCards, tvProductGiftCardsValue, tvProductItems, tvProductShippingHandlingValue, tvProductSubTotal, tvProductSubTotalValue, tvProductTaxValue, tvProductTotalValue);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // package:type/entry text such as <package>:id/btn_see_guidelines, which becomes the tail of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
