/*
 * Binds the payment section layout: an error text, an add-or-edit button, a gift card container
 * and total, three ConstraintLayout Group helpers, an included payment icons layout, and image and
 * text views for a selected payment method and for Google Pay. inflate creates the tree and calls
 * bind, which searches fifteen ids in declaration order, binding the included layout through
 * LayoutCheckoutPaymentIconsBinding.bind as soon as its root is found. The holder is built only
 * when every lookup succeeds; otherwise the first missing outer id is named in the thrown
 * exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_ccore_checkout_payment_section; every field is non-null once constructed.
 */
public final class LayoutCcoreCheckoutPaymentSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvError;

    @NonNull
    public final AppCompatButton btnAddOrEditPayment;

    @NonNull
    public final ConstraintLayout clGiftCardPayment;

    @NonNull
    public final AppCompatTextView tvGiftCardTotal;

    /**
     * Group is a ConstraintLayout helper that applies its own visibility to the views it
     * references; clgPaymentSelection, clgSelectedPayment and clgGpay are each required even
     * though a Group has no content of its own.
     */
    @NonNull
    public final Group clgPaymentSelection;

    /**
     * Holds the nested LayoutCheckoutPaymentIconsBinding created from the include with id
     * cl_checkout_payments_container, rather than the include's root view.
     */
    @NonNull
    public final LayoutCheckoutPaymentIconsBinding clCheckoutPaymentsContainer;

    @NonNull
    public final Group clgSelectedPayment;

    /**
     * ivSelectedPayment and ivGooglePay are AppCompatImageView handles; this class sets no image
     * on them.
     */
    @NonNull
    public final AppCompatImageView ivSelectedPayment;

    @NonNull
    public final AppCompatTextView tvPaymentMethodDescription;

    @NonNull
    public final AppCompatTextView tvPaymentMethodDescriptionLine2;

    @NonNull
    public final AppCompatTextView tvPaymentMethodDescriptionEmail;

    @NonNull
    public final Group clgGpay;

    @NonNull
    public final AppCompatImageView ivGooglePay;

    @NonNull
    public final AppCompatTextView tvGpayDescription;

    @NonNull
    public final AppCompatTextView tvGpayEmail;

    private LayoutCcoreCheckoutPaymentSectionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvError,
            @NonNull AppCompatButton btnAddOrEditPayment,
            @NonNull ConstraintLayout clGiftCardPayment,
            @NonNull AppCompatTextView tvGiftCardTotal,
            @NonNull Group clgPaymentSelection,
            @NonNull LayoutCheckoutPaymentIconsBinding clCheckoutPaymentsContainer,
            @NonNull Group clgSelectedPayment,
            @NonNull AppCompatImageView ivSelectedPayment,
            @NonNull AppCompatTextView tvPaymentMethodDescription,
            @NonNull AppCompatTextView tvPaymentMethodDescriptionLine2,
            @NonNull AppCompatTextView tvPaymentMethodDescriptionEmail,
            @NonNull Group clgGpay,
            @NonNull AppCompatImageView ivGooglePay,
            @NonNull AppCompatTextView tvGpayDescription,
            @NonNull AppCompatTextView tvGpayEmail
    ) {
        this.rootView = rootView;
        this.tvError = tvError;
        this.btnAddOrEditPayment = btnAddOrEditPayment;
        this.clGiftCardPayment = clGiftCardPayment;
        this.tvGiftCardTotal = tvGiftCardTotal;
        this.clgPaymentSelection = clgPaymentSelection;
        this.clCheckoutPaymentsContainer = clCheckoutPaymentsContainer;
        this.clgSelectedPayment = clgSelectedPayment;
        this.ivSelectedPayment = ivSelectedPayment;
        this.tvPaymentMethodDescription = tvPaymentMethodDescription;
        this.tvPaymentMethodDescriptionLine2 = tvPaymentMethodDescriptionLine2;
        this.tvPaymentMethodDescriptionEmail = tvPaymentMethodDescriptionEmail;
        this.clgGpay = clgGpay;
        this.ivGooglePay = ivGooglePay;
        this.tvGpayDescription = tvGpayDescription;
        this.tvGpayEmail = tvGpayEmail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCcoreCheckoutPaymentSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCcoreCheckoutPaymentSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the section root comes back for bind; attaching is done
        // manually and then requires parent to be non-null.
        final View root = inflater.inflate(R.layout.layout_ccore_checkout_payment_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCcoreCheckoutPaymentSectionBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every search so the throw can name the missing view; with fifteen
        // lookups, a missing clg_gpay, for example, is reported after eleven earlier lookups and
        // the nested bind succeeded, and iv_google_pay, tv_gpay_description and tv_gpay_email are
        // never searched.
        missingId:
        {
            id = R.id.tv_error;
            AppCompatTextView tvError = rootView.findViewById(R.id.tv_error);
            if (tvError == null) {
                break missingId;
            }
            id = R.id.btn_add_or_edit_payment;
            AppCompatButton btnAddOrEditPayment = rootView.findViewById(R.id.btn_add_or_edit_payment);
            if (btnAddOrEditPayment == null) {
                break missingId;
            }
            id = R.id.cl_gift_card_payment;
            // clGiftCardPayment is a plain ConstraintLayout container, not an include, so no
            // nested bind follows it.
            ConstraintLayout clGiftCardPayment = rootView.findViewById(R.id.cl_gift_card_payment);
            if (clGiftCardPayment == null) {
                break missingId;
            }
            id = R.id.tv_gift_card_total;
            AppCompatTextView tvGiftCardTotal = rootView.findViewById(R.id.tv_gift_card_total);
            if (tvGiftCardTotal == null) {
                break missingId;
            }
            id = R.id.clg_payment_selection;
            // Groups are looked up by id like any view; the generic findViewById result is cast on
            // assignment, so a non-Group view with this id would throw ClassCastException.
            Group clgPaymentSelection = rootView.findViewById(R.id.clg_payment_selection);
            if (clgPaymentSelection == null) {
                break missingId;
            }
            id = R.id.cl_checkout_payments_container;
            // Found as a plain View because its typed holder comes from the nested bind below, not
            // from this lookup.
            View clCheckoutPaymentsContainer = rootView.findViewById(R.id.cl_checkout_payments_container);
            if (clCheckoutPaymentsContainer == null) {
                break missingId;
            }
            // The nested bind runs before clg_selected_payment is searched; any exception it
            // throws leaves this method directly, bypassing the final throw and its message.
            LayoutCheckoutPaymentIconsBinding _clCheckoutPaymentsContainer = LayoutCheckoutPaymentIconsBinding.bind(clCheckoutPaymentsContainer);
            id = R.id.clg_selected_payment;
            Group clgSelectedPayment = rootView.findViewById(R.id.clg_selected_payment);
            if (clgSelectedPayment == null) {
                break missingId;
            }
            id = R.id.iv_selected_payment;
            AppCompatImageView ivSelectedPayment = rootView.findViewById(R.id.iv_selected_payment);
            if (ivSelectedPayment == null) {
                break missingId;
            }
            id = R.id.tv_payment_method_description;
            AppCompatTextView tvPaymentMethodDescription = rootView.findViewById(R.id.tv_payment_method_description);
            if (tvPaymentMethodDescription == null) {
                break missingId;
            }
            id = R.id.tv_payment_method_description_line2;
            AppCompatTextView tvPaymentMethodDescriptionLine2 = rootView.findViewById(R.id.tv_payment_method_description_line2);
            if (tvPaymentMethodDescriptionLine2 == null) {
                break missingId;
            }
            id = R.id.tv_payment_method_description_email;
            AppCompatTextView tvPaymentMethodDescriptionEmail = rootView.findViewById(R.id.tv_payment_method_description_email);
            if (tvPaymentMethodDescriptionEmail == null) {
                break missingId;
            }
            // The Google Pay Group and its three following views are the last four lookups, so a
            // failure among them means every earlier view and the nested include were already
            // found.
            id = R.id.clg_gpay;
            Group clgGpay = rootView.findViewById(R.id.clg_gpay);
            if (clgGpay == null) {
                break missingId;
            }
            id = R.id.iv_google_pay;
            AppCompatImageView ivGooglePay = rootView.findViewById(R.id.iv_google_pay);
            if (ivGooglePay == null) {
                break missingId;
            }
            id = R.id.tv_gpay_description;
            AppCompatTextView tvGpayDescription = rootView.findViewById(R.id.tv_gpay_description);
            if (tvGpayDescription == null) {
                break missingId;
            }
            id = R.id.tv_gpay_email;
            AppCompatTextView tvGpayEmail = rootView.findViewById(R.id.tv_gpay_email);
            if (tvGpayEmail == null) {
                break missingId;
            }
            // Arguments follow the constructor's order; the nested holder, not the raw container
            // view, fills clCheckoutPaymentsContainer.
            return new LayoutCcoreCheckoutPaymentSectionBinding((ConstraintLayout) rootView, tvError, btnAddOrEditPayment, clGiftCardPayment, tvGiftCardTotal, clgPaymentSelection, _clCheckoutPaymentsContainer, clgSelectedPayment, ivSelectedPayment, tvPaymentMethodDescription, tvPaymentMethodDescriptionLine2, tvPaymentMethodDescriptionEmail, clgGpay, ivGooglePay, tvGpayDescription, tvGpayEmail);
        }
        // Reached only via break, with id still naming the outer view that was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
