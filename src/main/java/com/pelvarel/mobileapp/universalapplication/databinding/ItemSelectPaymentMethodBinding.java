/*
 * Binds the item_select_payment_method card layout to typed references for its select button,
 * inner constraint layout, card-type icon and the expiry, last-four, default and selected text
 * views. The inflate overloads build the view tree and hand it to bind. bind resolves every child
 * once and returns a complete binding, or throws naming the first id that is missing. Afterwards,
 * callers use only the public fields and getRoot.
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
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemSelectPaymentMethodBinding implements ViewBinding {
    /**
     * Holds the same card as cvListPaymentMethod; bind passes the cast root for both fields.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatButton btnSelect;

    @NonNull
    public final ConstraintLayout clListPaymentMethod;

    @NonNull
    public final MaterialCardView cvListPaymentMethod;

    @NonNull
    public final AppCompatImageView ivCardTypeIcon;

    @NonNull
    public final AppCompatTextView tvCardExpireDate;

    @NonNull
    public final AppCompatTextView tvCardLast4;

    @NonNull
    public final AppCompatTextView tvIsDefault;

    @NonNull
    public final AppCompatTextView tvIsSelected;

    /**
     * Private, so every instance passes through bind's null checks first.
     */
    private ItemSelectPaymentMethodBinding(@NonNull MaterialCardView rootView,
            @NonNull AppCompatButton btnSelect, @NonNull ConstraintLayout clListPaymentMethod,
            @NonNull MaterialCardView cvListPaymentMethod,
            @NonNull AppCompatImageView ivCardTypeIcon,
            @NonNull AppCompatTextView tvCardExpireDate, @NonNull AppCompatTextView tvCardLast4,
            @NonNull AppCompatTextView tvIsDefault, @NonNull AppCompatTextView tvIsSelected) {
        this.rootView = rootView;
        this.btnSelect = btnSelect;
        this.clListPaymentMethod = clListPaymentMethod;
        this.cvListPaymentMethod = cvListPaymentMethod;
        this.ivCardTypeIcon = ivCardTypeIcon;
        this.tvCardExpireDate = tvCardExpireDate;
        this.tvCardLast4 = tvCardLast4;
        this.tvIsDefault = tvIsDefault;
        this.tvIsSelected = tvIsSelected;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attaching, so the root has no
        // container-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the card itself rather than
        // parent. Attaching is done afterwards only if attachToParent is set, and in that case
        // parent must not be null.
        View root = inflater.inflate(R.layout.item_select_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectPaymentMethodBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break leaves id naming the view that failed. If
        // cl_list_payment_method is missing, the button lookup succeeds, the second lookup breaks,
        // and the later views are never searched.
        missingId: {
            id = R.id.btn_select;
            // R.id.btn_select is the same constant that item_select_address uses, because ids are
            // shared by name in the app's R class. It resolves to this layout's button because the
            // search is limited to rootView's tree.
            AppCompatButton btnSelect = rootView.findViewById(id);
            if (btnSelect == null) {
                break missingId;
            }

            id = R.id.cl_list_payment_method;
            ConstraintLayout clListPaymentMethod = rootView.findViewById(id);
            if (clListPaymentMethod == null) {
                break missingId;
            }

            // The root is this field, so it is cast instead of being looked up. A root that is not
            // a MaterialCardView throws ClassCastException.
            MaterialCardView cvListPaymentMethod = (MaterialCardView) rootView;

            id = R.id.iv_card_type_icon;
            AppCompatImageView ivCardTypeIcon = rootView.findViewById(id);
            if (ivCardTypeIcon == null) {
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

            id = R.id.tv_is_default;
            AppCompatTextView tvIsDefault = rootView.findViewById(id);
            if (tvIsDefault == null) {
                break missingId;
            }

            id = R.id.tv_is_selected;
            AppCompatTextView tvIsSelected = rootView.findViewById(id);
            if (tvIsSelected == null) {
                break missingId;
            }

            // Reached only after all seven lookups returned non-null views.
            return new ItemSelectPaymentMethodBinding((MaterialCardView) rootView, btnSelect,
                    clListPaymentMethod, cvListPaymentMethod, ivCardTypeIcon, tvCardExpireDate,
                    tvCardLast4, tvIsDefault, tvIsSelected);
        }
        // With no last-four text view, this yields a message ending in
        // "com.pelvarel.mobileapp.universalapplication:id/tv_card_last4". It is raised as
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
