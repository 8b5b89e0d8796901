/*
 * Binds the item_select_payment_type card layout to typed references for two buttons, an inner
 * constraint layout, a constraint Group, three image views and four text views. Both inflate
 * overloads end in bind, which resolves each child once by id in field order. bind returns a fully
 * populated binding or throws, naming the first id it could not find, so the public fields are
 * never null once an instance exists.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemSelectPaymentTypeBinding implements ViewBinding {
    /**
     * Holds the same card as cvListPaymentMethod, because bind passes the cast root for both
     * fields.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatButton btnChangeCreditCard;

    @NonNull
    public final AppCompatButton btnSelect;

    @NonNull
    public final ConstraintLayout clListPaymentMethod;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so this one
     * field can show or hide a set of views together.
     */
    @NonNull
    public final Group clgCreditCardInfo;

    @NonNull
    public final MaterialCardView cvListPaymentMethod;

    @NonNull
    public final AppCompatImageView ivCardTypeIcon;

    @NonNull
    public final AppCompatImageView ivGooglePay;

    @NonNull
    public final AppCompatImageView ivPaymentTypeIcon;

    @NonNull
    public final AppCompatTextView tvCardExpireDate;

    @NonNull
    public final AppCompatTextView tvCardLast4;

    @NonNull
    public final AppCompatTextView tvPaymentType;

    @NonNull
    public final AppCompatTextView tvSelected;

    /**
     * Private, so each instance comes from bind after all twelve child references have been
     * checked.
     */
    private ItemSelectPaymentTypeBinding(@NonNull MaterialCardView rootView,
            @NonNull AppCompatButton btnChangeCreditCard, @NonNull AppCompatButton btnSelect,
            @NonNull ConstraintLayout clListPaymentMethod, @NonNull Group clgCreditCardInfo,
            @NonNull MaterialCardView cvListPaymentMethod,
            @NonNull AppCompatImageView ivCardTypeIcon, @NonNull AppCompatImageView ivGooglePay,
            @NonNull AppCompatImageView ivPaymentTypeIcon,
            @NonNull AppCompatTextView tvCardExpireDate, @NonNull AppCompatTextView tvCardLast4,
            @NonNull AppCompatTextView tvPaymentType, @NonNull AppCompatTextView tvSelected) {
        this.rootView = rootView;
        this.btnChangeCreditCard = btnChangeCreditCard;
        this.btnSelect = btnSelect;
        this.clListPaymentMethod = clListPaymentMethod;
        this.clgCreditCardInfo = clgCreditCardInfo;
        this.cvListPaymentMethod = cvListPaymentMethod;
        this.ivCardTypeIcon = ivCardTypeIcon;
        this.ivGooglePay = ivGooglePay;
        this.ivPaymentTypeIcon = ivPaymentTypeIcon;
        this.tvCardExpireDate = tvCardExpireDate;
        this.tvCardLast4 = tvCardLast4;
        this.tvPaymentType = tvPaymentType;
        this.tvSelected = tvSelected;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectPaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false yields layout params that match parent and
        // still returns the card root. The separate addView attaches it on request, which requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.item_select_payment_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectPaymentTypeBinding bind(@NonNull View rootView) {
        int id;
        // This block has eleven lookups, each preceded by an assignment to id, so after a break id
        // names the failing view. For example, if only iv_google_pay is missing, the five lookups
        // and the root cast before it succeed, id holds R.id.iv_google_pay, and the message ends
        // in that entry.
        missingId: {
            id = R.id.btn_change_credit_card;
            AppCompatButton btnChangeCreditCard = rootView.findViewById(id);
            if (btnChangeCreditCard == null) {
                break missingId;
            }

            id = R.id.btn_select;
            AppCompatButton btnSelect = rootView.findViewById(id);
            if (btnSelect == null) {
                break missingId;
            }

            id = R.id.cl_list_payment_method;
            ConstraintLayout clListPaymentMethod = rootView.findViewById(id);
            if (clListPaymentMethod == null) {
                break missingId;
            }

            id = R.id.clg_credit_card_info;
            // The Group is found by id like any other child, so it must be present in the tree;
            // its absence is as fatal as a missing button's.
            Group clgCreditCardInfo = rootView.findViewById(id);
            if (clgCreditCardInfo == null) {
                break missingId;
            }

            // The card is the root itself, cast without a lookup. A different root class throws
            // ClassCastException.
            MaterialCardView cvListPaymentMethod = (MaterialCardView) rootView;

            id = R.id.iv_card_type_icon;
            AppCompatImageView ivCardTypeIcon = rootView.findViewById(id);
            if (ivCardTypeIcon == null) {
                break missingId;
            }

            id = R.id.iv_google_pay;
            AppCompatImageView ivGooglePay = rootView.findViewById(id);
            if (ivGooglePay == null) {
                break missingId;
            }

            id = R.id.iv_payment_type_icon;
            AppCompatImageView ivPaymentTypeIcon = rootView.findViewById(id);
            if (ivPaymentTypeIcon == null) {
                break missingId;
            }

            id = R.id.tv_card_expire_date;
            AppCompatTextView tvCardExpireDate = rootView.findViewById(id);
            if (tvCardExpireDate == null) {
                break missingId;
            }

            id = R.id.tv_card_last4;
            AppCompatTextView tvCardLast4 = rootView.findViewById(id);
            if (tvCardLast4 == null) {
                break missingId;
            }

            id = R.id.tv_payment_type;
            AppCompatTextView tvPaymentType = rootView.findViewById(id);
            if (tvPaymentType == null) {
                break missingId;
            }

            id = R.id.tv_selected;
            AppCompatTextView tvSelected = rootView.findViewById(id);
            if (tvSelected == null) {
                break missingId;
            }

            // Only reached when every lookup succeeded.
            return new ItemSelectPaymentTypeBinding((MaterialCardView) rootView,
                    btnChangeCreditCard, btnSelect, clListPaymentMethod, clgCreditCardInfo,
                    cvListPaymentMethod, ivCardTypeIcon, ivGooglePay, ivPaymentTypeIcon,
                    tvCardExpireDate, tvCardLast4, tvPaymentType, tvSelected);
        }
        // getResourceName returns "package:id/entry", so the exception message carries the fully
        // qualified id of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
