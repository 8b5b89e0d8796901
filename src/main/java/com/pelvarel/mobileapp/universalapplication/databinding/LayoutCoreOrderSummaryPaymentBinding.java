/*
 * Binds the views of the order summary payment layout to typed final fields, so callers can set
 * texts and visibility without doing their own lookups. Callers get an instance only through the
 * static factories. inflate builds a new view tree and passes it to bind, while bind also accepts
 * a tree that is already inflated. bind looks up every required view by id and stops at the first
 * one that is absent, throwing with that view's resource name. Only after all lookups succeed does
 * it call the private constructor, which just stores the references, and getRoot returns the view
 * the lookups started from.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_core_order_summary_payment; every field is non-null once constructed.
 */
public final class LayoutCoreOrderSummaryPaymentBinding implements ViewBinding {
    /**
     * The top view of the tree, kept private and reached only through getRoot; bind fills it by
     * casting the view it was given to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Fields are declared in the same order that bind looks up their ids, so the first field whose
     * view is absent is the one named in the error.
     */
    @NonNull
    public final AppCompatTextView tvProductItems;

    @NonNull
    public final AppCompatTextView tvProductSubTotalValue;

    @NonNull
    public final AppCompatTextView tvProductShippingHandling;

    @NonNull
    public final AppCompatTextView tvProductShippingHandlingValue;

    /**
     * Typed as a ConstraintLayout Group, so a visibility change on it is applied to the views the
     * group references rather than to a drawn widget of its own.
     */
    @NonNull
    public final Group gpFlxPoints;

    @NonNull
    public final AppCompatTextView tvFlxEarnPoint;

    @NonNull
    public final AppCompatImageView ivViewInfoIcon;

    @NonNull
    public final AppCompatTextView tvProductDiscounts;

    @NonNull
    public final AppCompatTextView tvProductDiscountsValue;

    @NonNull
    public final AppCompatTextView tvProductGiftCards;

    @NonNull
    public final AppCompatTextView tvProductGiftCardsValue;

    @NonNull
    public final AppCompatTextView tvProductFlxCash;

    @NonNull
    public final AppCompatTextView tvProductFlxCashValue;

    @NonNull
    public final AppCompatTextView tvProductTax;

    @NonNull
    public final AppCompatTextView tvProductTaxValue;

    @NonNull
    public final AppCompatTextView tvVatIncluded;

    @NonNull
    public final AppCompatTextView tvProductTotal;

    @NonNull
    public final AppCompatTextView tvProductTotalValue;

    /**
     * Declared as plain View, so bind only proves that some element with this id exists; any
     * widget class under that id satisfies the check.
     */
    @NonNull
    public final View dividerPayment;

    /**
     * Two more Group helpers; like gpFlxPoints, they must be found in the tree even if the caller
     * never shows or hides them.
     */
    @NonNull
    public final Group groupPaymentGiftCard;

    @NonNull
    public final Group groupPaymentCreditCard;

    @NonNull
    public final AppCompatImageView ivPaymentCreditCard;

    @NonNull
    public final AppCompatTextView tvPaymentCreditCardValue;

    @NonNull
    public final View dividerThirdParty;

    @NonNull
    public final AppCompatImageView ivPaymentThirdParty;

    @NonNull
    public final AppCompatTextView tvPaymentThirdPartyValue;

    /**
     * Private, so an instance exists only after bind has checked every reference. It stores the
     * arguments as given and does no checks of its own, relying on bind never passing null.
     */
    private LayoutCoreOrderSummaryPaymentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvProductItems,
            @NonNull AppCompatTextView tvProductSubTotalValue,
            @NonNull AppCompatTextView tvProductShippingHandling,
            @NonNull AppCompatTextView tvProductShippingHandlingValue,
            @NonNull Group gpFlxPoints,
            @NonNull AppCompatTextView tvFlxEarnPoint,
            @NonNull AppCompatImageView ivViewInfoIcon,
            @NonNull AppCompatTextView tvProductDiscounts,
            @NonNull AppCompatTextView tvProductDiscountsValue,
            @NonNull AppCompatTextView tvProductGiftCards,
            @NonNull AppCompatTextView tvProductGiftCardsValue,
            @NonNull AppCompatTextView tvProductFlxCash,
            @NonNull AppCompatTextView tvProductFlxCashValue,
            @NonNull AppCompatTextView tvProductTax,
            @NonNull AppCompatTextView tvProductTaxValue,
            @NonNull AppCompatTextView tvVatIncluded,
            @NonNull AppCompatTextView tvProductTotal,
            @NonNull AppCompatTextView tvProductTotalValue,
            @NonNull View dividerPayment,
            @NonNull Group groupPaymentGiftCard,
            @NonNull Group groupPaymentCreditCard,
            @NonNull AppCompatImageView ivPaymentCreditCard,
            @NonNull AppCompatTextView tvPaymentCreditCardValue,
            @NonNull View dividerThirdParty,
            @NonNull AppCompatImageView ivPaymentThirdParty,
            @NonNull AppCompatTextView tvPaymentThirdPartyValue
    ) {
        this.rootView = rootView;
        this.tvProductItems = tvProductItems;
        this.tvProductSubTotalValue = tvProductSubTotalValue;
        this.tvProductShippingHandling = tvProductShippingHandling;
        this.tvProductShippingHandlingValue = tvProductShippingHandlingValue;
        this.gpFlxPoints = gpFlxPoints;
        this.tvFlxEarnPoint = tvFlxEarnPoint;
        this.ivViewInfoIcon = ivViewInfoIcon;
        this.tvProductDiscounts = tvProductDiscounts;
        this.tvProductDiscountsValue = tvProductDiscountsValue;
        this.tvProductGiftCards = tvProductGiftCards;
        this.tvProductGiftCardsValue = tvProductGiftCardsValue;
        this.tvProductFlxCash = tvProductFlxCash;
        this.tvProductFlxCashValue = tvProductFlxCashValue;
        this.tvProductTax = tvProductTax;
        this.tvProductTaxValue = tvProductTaxValue;
        this.tvVatIncluded = tvVatIncluded;
        this.tvProductTotal = tvProductTotal;
        this.tvProductTotalValue = tvProductTotalValue;
        this.dividerPayment = dividerPayment;
        this.groupPaymentGiftCard = groupPaymentGiftCard;
        this.groupPaymentCreditCard = groupPaymentCreditCard;
        this.ivPaymentCreditCard = ivPaymentCreditCard;
        this.tvPaymentCreditCardValue = tvPaymentCreditCardValue;
        this.dividerThirdParty = dividerThirdParty;
        this.ivPaymentThirdParty = ivPaymentThirdParty;
        this.tvPaymentThirdPartyValue = tvPaymentThirdPartyValue;
    }

    /**
     * The covariant return type ConstraintLayout spares callers a cast; it is the same view object
     * that bind received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attachment: the root gets no layout params from a parent, and
     * the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static LayoutCoreOrderSummaryPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a fresh tree on each call, so two calls give two independent bindings over
     * different view objects.
     */
    @NonNull
    public static LayoutCoreOrderSummaryPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand keeps a single path; a non-null parent still
        // supplies layout params for the root in both cases.
        final View root = inflater.inflate(R.layout.layout_core_order_summary_payment, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // A freshly inflated tree goes through the same checks as one supplied by a caller, so a
        // layout that lacks a required id fails here with NullPointerException.
        return bind(root);
    }

    /**
     * Works on any tree that is already inflated. rootView must itself be a ConstraintLayout, or
     * the cast in the return statement throws ClassCastException.
     */
    @NonNull
    public static LayoutCoreOrderSummaryPaymentBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so that after a break it still names the view
        // that was absent.
        int id;
        // A labeled block used as a forward jump: each failed lookup breaks out to the throw
        // below, and a pass with all views found returns before reaching it.
        missingId:
        {
            // The id is assigned before each lookup; if the order were swapped, the error would
            // name the previous view, which was present.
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
            // findViewById searches rootView and all its descendants, so a required view may sit
            // anywhere in the tree, not only as a direct child.
            id = R.id.gp_flx_points;
            Group gpFlxPoints = rootView.findViewById(R.id.gp_flx_points);
            if (gpFlxPoints == null) {
                break missingId;
            }
            id = R.id.tv_flx_earn_point;
            AppCompatTextView tvFlxEarnPoint = rootView.findViewById(R.id.tv_flx_earn_point);
            if (tvFlxEarnPoint == null) {
                break missingId;
            }
            id = R.id.iv_view_info_icon;
            AppCompatImageView ivViewInfoIcon = rootView.findViewById(R.id.iv_view_info_icon);
            if (ivViewInfoIcon == null) {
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
            id = R.id.tv_product_flx_cash;
            AppCompatTextView tvProductFlxCash = rootView.findViewById(R.id.tv_product_flx_cash);
            if (tvProductFlxCash == null) {
                break missingId;
            }
            id = R.id.tv_product_flx_cash_value;
            AppCompatTextView tvProductFlxCashValue = rootView.findViewById(R.id.tv_product_flx_cash_value);
            if (tvProductFlxCashValue == null) {
                break missingId;
            }
            id = R.id.tv_product_tax;
            AppCompatTextView tvProductTax = rootView.findViewById(R.id.tv_product_tax);
            if (tvProductTax == null) {
                break missingId;
            }
            id = R.id.tv_product_tax_value;
            AppCompatTextView tvProductTaxValue = rootView.findViewById(R.id.tv_product_tax_value);
            if (tvProductTaxValue == null) {
                break missingId;
            }
            id = R.id.tv_vat_included;
            AppCompatTextView tvVatIncluded = rootView.findViewById(R.id.tv_vat_included);
            if (tvVatIncluded == null) {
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
            id = R.id.divider_payment;
            View dividerPayment = rootView.findViewById(R.id.divider_payment);
            if (dividerPayment == null) {
                break missingId;
            }
            id = R.id.group_payment_gift_card;
            Group groupPaymentGiftCard = rootView.findViewById(R.id.group_payment_gift_card);
            if (groupPaymentGiftCard == null) {
                break missingId;
            }
            id = R.id.group_payment_credit_card;
            Group groupPaymentCreditCard = rootView.findViewById(R.id.group_payment_credit_card);
            if (groupPaymentCreditCard == null) {
                break missingId;
            }
            // Example: if only iv_payment_credit_card is absent, the 21 earlier lookups succeed,
            // id keeps this value at the break, and the exception message names this resource.
            id = R.id.iv_payment_credit_card;
            AppCompatImageView ivPaymentCreditCard = rootView.findViewById(R.id.iv_payment_credit_card);
            if (ivPaymentCreditCard == null) {
                break missingId;
            }
            id = R.id.tv_payment_credit_card_value;
            AppCompatTextView tvPaymentCreditCardValue = rootView.findViewById(R.id.tv_payment_credit_card_value);
            if (tvPaymentCreditCardValue == null) {
                break missingId;
            }
            id = R.id.divider_third_party;
            View dividerThirdParty = rootView.findViewById(R.id.divider_third_party);
            if (dividerThirdParty == null) {
                break missingId;
            }
            id = R.id.iv_payment_third_party;
            AppCompatImageView ivPaymentThirdParty = rootView.findViewById(R.id.iv_payment_third_party);
            if (ivPaymentThirdParty == null) {
                break missingId;
            }
            id = R.id.tv_payment_third_party_value;
            AppCompatTextView tvPaymentThirdPartyValue = rootView.findViewById(R.id.tv_payment_third_party_value);
            if (tvPaymentThirdPartyValue == null) {
                break missingId;
            }
            // The cast of rootView happens only here, after all 26 lookups pass, so a tree with
            // both a wrong root type and a missing id reports the missing id first.
            return new LayoutCoreOrderSummaryPaymentBinding((ConstraintLayout) rootView, tvProductItems, tvProductSubTotalValue, tvProductShippingHandling, tvProductShippingHandlingValue, gpFlxPoints, tvFlxEarnPoint, ivViewInfoIcon, tvProductDiscounts, tvProductDiscountsValue, tvProductGiftCards, tvProductGiftCardsValue, tvProductFlxCash, tvProductFlxCashValue, tvProductTax, tvProductTaxValue, tvVatIncluded, tvProductTotal, tvProductTotalValue, dividerPayment, groupPaymentGiftCard, groupPaymentCreditCard, ivPaymentCreditCard, tvPaymentCreditCardValue, dividerThirdParty, ivPaymentThirdParty, tvPaymentThirdPartyValue);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/entry name and throws Resources.NotFoundException if those resources do not
        // know the id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
