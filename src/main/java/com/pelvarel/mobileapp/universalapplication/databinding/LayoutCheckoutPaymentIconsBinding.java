/*
 * Collects the seven payment icon image views of the checkout payment icons layout under one
 * ConstraintLayout root. inflate builds the tree from the layout resource and calls bind. bind
 * looks up each icon by ID in declaration order and constructs the binding only when all seven
 * exist; otherwise it throws naming the first missing one. The class sets no images or visibility
 * itself.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_checkout_payment_icons; every field is non-null once constructed.
 */
public final class LayoutCheckoutPaymentIconsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivKlarnaPay;

    @NonNull
    public final AppCompatImageView ivClearPay;

    @NonNull
    public final AppCompatImageView ivIdealPay;

    @NonNull
    public final AppCompatImageView ivPaypal;

    @NonNull
    public final AppCompatImageView ivCredit;

    @NonNull
    public final AppCompatImageView ivGooglePay;

    @NonNull
    public final AppCompatImageView ivSofort;

    /**
     * All seven icon parameters have the same type, so argument order in the call from bind is the
     * only thing matching each view to its field. Reordering the arguments would compile and
     * mislabel icons.
     */
    private LayoutCheckoutPaymentIconsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivKlarnaPay,
            @NonNull AppCompatImageView ivClearPay,
            @NonNull AppCompatImageView ivIdealPay,
            @NonNull AppCompatImageView ivPaypal,
            @NonNull AppCompatImageView ivCredit,
            @NonNull AppCompatImageView ivGooglePay,
            @NonNull AppCompatImageView ivSofort
    ) {
        this.rootView = rootView;
        this.ivKlarnaPay = ivKlarnaPay;
        this.ivClearPay = ivClearPay;
        this.ivIdealPay = ivIdealPay;
        this.ivPaypal = ivPaypal;
        this.ivCredit = ivCredit;
        this.ivGooglePay = ivGooglePay;
        this.ivSofort = ivSofort;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCheckoutPaymentIconsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCheckoutPaymentIconsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When given, parent only supplies layout parameters here. addView below attaches the root
        // when requested and needs a non-null parent in that case.
        final View root = inflater.inflate(R.layout.layout_checkout_payment_icons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCheckoutPaymentIconsBinding bind(@NonNull View rootView) {
        // Keeps the ID of the lookup under way so that the exception after a break names the icon
        // that was missing.
        int id;
        missingId:
        {
            id = R.id.iv_klarna_pay;
            AppCompatImageView ivKlarnaPay = rootView.findViewById(R.id.iv_klarna_pay);
            if (ivKlarnaPay == null) {
                break missingId;
            }
            id = R.id.iv_clear_pay;
            AppCompatImageView ivClearPay = rootView.findViewById(R.id.iv_clear_pay);
            if (ivClearPay == null) {
                break missingId;
            }
            id = R.id.iv_ideal_pay;
            AppCompatImageView ivIdealPay = rootView.findViewById(R.id.iv_ideal_pay);
            if (ivIdealPay == null) {
                break missingId;
            }
            id = R.id.iv_paypal;
            AppCompatImageView ivPaypal = rootView.findViewById(R.id.iv_paypal);
            if (ivPaypal == null) {
                break missingId;
            }
            // Lookups stop at the first failure. For example, if iv_credit is the first absent
            // view, the later lookups never run and the message names iv_credit even when other
            // icons are also missing.
            id = R.id.iv_credit;
            AppCompatImageView ivCredit = rootView.findViewById(R.id.iv_credit);
            if (ivCredit == null) {
                break missingId;
            }
            id = R.id.iv_google_pay;
            AppCompatImageView ivGooglePay = rootView.findViewById(R.id.iv_google_pay);
            if (ivGooglePay == null) {
                break missingId;
            }
            id = R.id.iv_sofort;
            AppCompatImageView ivSofort = rootView.findViewById(R.id.iv_sofort);
            if (ivSofort == null) {
                break missingId;
            }
            // Only reached after all seven lookups; the cast throws ClassCastException if the root
            // is not a ConstraintLayout.
            return new LayoutCheckoutPaymentIconsBinding((ConstraintLayout) rootView, ivKlarnaPay, ivClearPay, ivIdealPay, ivPaypal, ivCredit, ivGooglePay, ivSofort);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
