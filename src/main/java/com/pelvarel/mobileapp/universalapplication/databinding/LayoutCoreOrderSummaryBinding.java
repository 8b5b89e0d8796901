/*
 * Gives typed access to the eighteen views of the core order summary layout: fifteen text views,
 * two buttons and one ConstraintLayout Group, all under a ConstraintLayout root. inflate builds
 * the tree from the layout resource and passes its root to bind. bind looks up every view by ID in
 * field order and constructs the binding only when all are present, otherwise throwing with the ID
 * of the first absent view. The class writes no text and sets no listeners; it only carries
 * references.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_core_order_summary; every field is non-null once constructed.
 */
public final class LayoutCoreOrderSummaryBinding implements ViewBinding {
    /**
     * Narrowed to ConstraintLayout because bind casts the root to that type; callers reach it only
     * through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvProductItems;

    @NonNull
    public final AppCompatTextView tvProductSubTotalValue;

    @NonNull
    public final AppCompatTextView tvProductShippingHandling;

    @NonNull
    public final AppCompatTextView tvProductShippingHandlingValue;

    /**
     * A Group helper with no children of its own; setting its visibility shows or hides together
     * the views it references in the layout, and bind does not check those references.
     */
    @NonNull
    public final Group clgJoinFlx;

    @NonNull
    public final AppCompatButton btnJoinFlx;

    @NonNull
    public final AppCompatTextView tvProductDiscounts;

    @NonNull
    public final AppCompatTextView tvProductDiscountsValue;

    @NonNull
    public final AppCompatTextView tvProductGiftCards;

    @NonNull
    public final AppCompatTextView tvProductGiftCardsValue;

    @NonNull
    public final AppCompatTextView tvFlxCash;

    @NonNull
    public final AppCompatTextView tvFlxCashValue;

    /**
     * Unlike most rows, the tax row exposes only its value view; as with tvProductSubTotalValue,
     * there is no matching label field.
     */
    @NonNull
    public final AppCompatTextView tvProductTaxValue;

    @NonNull
    public final AppCompatTextView tvIncludesRetailDeliveryFee;

    @NonNull
    public final AppCompatTextView tvRetailDeliveryChargeInfo;

    @NonNull
    public final AppCompatTextView tvProductTotal;

    @NonNull
    public final AppCompatTextView tvProductTotalValue;

    @NonNull
    public final AppCompatButton btnOrderSummary;

    /**
     * Fifteen parameters are AppCompatTextView, so only their position in the call from bind ties
     * each view to its field. Swapping two in either place compiles and shows values in the wrong
     * text views.
     */
    private LayoutCoreOrderSummaryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvProductItems,
            @NonNull AppCompatTextView tvProductSubTotalValue,
            @NonNull AppCompatTextView tvProductShippingHandling,
            @NonNull AppCompatTextView tvProductShippingHandlingValue,
            @NonNull Group clgJoinFlx,
            @NonNull AppCompatButton btnJoinFlx,
            @NonNull AppCompatTextView tvProductDiscounts,
            @NonNull AppCompatTextView tvProductDiscountsValue,
            @NonNull AppCompatTextView tvProductGiftCards,
            @NonNull AppCompatTextView tvProductGiftCardsValue,
            @NonNull AppCompatTextView tvFlxCash,
            @NonNull AppCompatTextView tvFlxCashValue,
            @NonNull AppCompatTextView tvProductTaxValue,
            @NonNull AppCompatTextView tvIncludesRetailDeliveryFee,
            @NonNull AppCompatTextView tvRetailDeliveryChargeInfo,
            @NonNull AppCompatTextView tvProductTotal,
            @NonNull AppCompatTextView tvProductTotalValue,
            @NonNull AppCompatButton btnOrderSummary
    ) {
        this.rootView = rootView;
        this.tvProductItems = tvProductItems;
        this.tvProductSubTotalValue = tvProductSubTotalValue;
        this.tvProductShippingHandling = tvProductShippingHandling;
        this.tvProductShippingHandlingValue = tvProductShippingHandlingValue;
        this.clgJoinFlx = clgJoinFlx;
        this.btnJoinFlx = btnJoinFlx;
        this.tvProductDiscounts = tvProductDiscounts;
        this.tvProductDiscountsValue = tvProductDiscountsValue;
        this.tvProductGiftCards = tvProductGiftCards;
        this.tvProductGiftCardsValue = tvProductGiftCardsValue;
        this.tvFlxCash = tvFlxCash;
        this.tvFlxCashValue = tvFlxCashValue;
        this.tvProductTaxValue = tvProductTaxValue;
        this.tvIncludesRetailDeliveryFee = tvIncludesRetailDeliveryFee;
        this.tvRetailDeliveryChargeInfo = tvRetailDeliveryChargeInfo;
        this.tvProductTotal = tvProductTotal;
        this.tvProductTotalValue = tvProductTotalValue;
        this.btnOrderSummary = btnOrderSummary;
    }

    /**
     * Returns the same root on every call; when inflate was called without attachment, this is the
     * view the caller must add to a container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root's own layout_width and layout_height attributes
     * have no parent from which to build layout parameters; the caller attaches getRoot itself.
     */
    @NonNull
    public static LayoutCoreOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCoreOrderSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout parameters for that parent,
        // while inflate still returns the layout's own root, which bind requires. addView below
        // then needs parent to be non-null.
        final View root = inflater.inflate(R.layout.layout_core_order_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCoreOrderSummaryBinding bind(@NonNull View rootView) {
        // Updated before each of the eighteen lookups so the exception can name whichever view was
        // absent.
        int id;
        missingId:
        {
            // Lookups follow the field order and stop at the first null. For example, if
            // tv_product_tax_value were the only missing view, the first twelve lookups succeed
            // and the message names tv_product_tax_value.
            id = R.id.tv_product_items;
            AppCompatTextView tvProductItems = rootView.findViewById(R.id.tv_product_items);
            if (tvProductItems == null) {
                break missingId;
            }
            id = R.id.tv_product_sub_total_value;
            AppCompatTextView tvProductSubTotalValue = rootView.findViewById(R.id.tv_product_sub_total_value);
            if (tvProductSubTotalValue == null) {
                break missingId;
            }
            id = R.id.tv_product_shipping_handling;
            AppCompatTextView tvProductShippingHandling = rootView.findViewById(R.id.tv_product_shipping_handling);
            if (tvProductShippingHandling == null) {
                break missingId;
            }
            id = R.id.tv_product_shipping_handling_value;
            AppCompatTextView tvProductShippingHandlingValue = rootView.findViewById(R.id.tv_product_shipping_handling_value);
            if (tvProductShippingHandlingValue == null) {
                break missingId;
            }
            // The Group is found like any other view; a view with this ID but of another class
            // throws ClassCastException at this assignment.
            id = R.id.clg_join_flx;
            Group clgJoinFlx = rootView.findViewById(R.id.clg_join_flx);
            if (clgJoinFlx == null) {
                break missingId;
            }
            id = R.id.btn_join_flx;
            AppCompatButton btnJoinFlx = rootView.findViewById(R.id.btn_join_flx);
            if (btnJoinFlx == null) {
                break missingId;
            }
            id = R.id.tv_product_discounts;
            AppCompatTextView tvProductDiscounts = rootView.findViewById(R.id.tv_product_discounts);
            if (tvProductDiscounts == null) {
                break missingId;
            }
            id = R.id.tv_product_discounts_value;
            AppCompatTextView tvProductDiscountsValue = rootView.findViewById(R.id.tv_product_discounts_value);
            if (tvProductDiscountsValue == null) {
                break missingId;
            }
            id = R.id.tv_product_gift_cards;
            AppCompatTextView tvProductGiftCards = rootView.findViewById(R.id.tv_product_gift_cards);
            if (tvProductGiftCards == null) {
                break missingId;
            }
            id = R.id.tv_product_gift_cards_value;
            AppCompatTextView tvProductGiftCardsValue = rootView.findViewById(R.id.tv_product_gift_cards_value);
            if (tvProductGiftCardsValue == null) {
                break missingId;
            }
            // tv_flx_cash and its value view are bound as two separate views, like the other label
            // and value pairs.
            id = R.id.tv_flx_cash;
            AppCompatTextView tvFlxCash = rootView.findViewById(R.id.tv_flx_cash);
            if (tvFlxCash == null) {
                break missingId;
            }
            id = R.id.tv_flx_cash_value;
            AppCompatTextView tvFlxCashValue = rootView.findViewById(R.id.tv_flx_cash_value);
            if (tvFlxCashValue == null) {
                break missingId;
            }
            id = R.id.tv_product_tax_value;
            AppCompatTextView tvProductTaxValue = rootView.findViewById(R.id.tv_product_tax_value);
            if (tvProductTaxValue == null) {
                break missingId;
            }
            // These two text views are required like the rest; removing either from the layout
            // makes every bind call throw.
            id = R.id.tv_includes_retail_delivery_fee;
            AppCompatTextView tvIncludesRetailDeliveryFee = rootView.findViewById(R.id.tv_includes_retail_delivery_fee);
            if (tvIncludesRetailDeliveryFee == null) {
                break missingId;
            }
            id = R.id.tv_retail_delivery_charge_info;
            AppCompatTextView tvRetailDeliveryChargeInfo = rootView.findViewById(R.id.tv_retail_delivery_charge_info);
            if (tvRetailDeliveryChargeInfo == null) {
                break missingId;
            }
            id = R.id.tv_product_total;
            AppCompatTextView tvProductTotal = rootView.findViewById(R.id.tv_product_total);
            if (tvProductTotal == null) {
                break missingId;
            }
            id = R.id.tv_product_total_value;
            AppCompatTextView tvProductTotalValue = rootView.findViewById(R.id.tv_product_total_value);
            if (tvProductTotalValue == null) {
                break missingId;
            }
            // The last lookup; a failure here still discards all seventeen views already found,
            // because nothing is constructed until every lookup succeeds.
            id = R.id.btn_order_summary;
            AppCompatButton btnOrderSummary = rootView.findViewById(R.id.btn_order_summary);
            if (btnOrderSummary == null) {
                break missingId;
            }
            // All eighteen views exist at this point; the root cast throws ClassCastException if
            // the layout root is not a ConstraintLayout.
            return new LayoutCoreOrderSummaryBinding((ConstraintLayout) rootView, tvProductItems, tvProductSubTotalValue, tvProductShippingHandling, tvProductShippingHandlingValue, clgJoinFlx, btnJoinFlx, tvProductDiscounts, tvProductDiscountsValue, tvProductGiftCards, tvProductGiftCardsValue, tvFlxCash, tvFlxCashValue, tvProductTaxValue, tvIncludesRetailDeliveryFee, tvRetailDeliveryChargeInfo, tvProductTotal, tvProductTotalValue, btnOrderSummary);
        }
        // Reached only by a break. getResourceName renders id as package:id/entry, so the tax
        // example above gives a message ending in id/tv_product_tax_value.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
